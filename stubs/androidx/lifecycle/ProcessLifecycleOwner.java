/*
 * Stand-in for lifecycle-process's ProcessLifecycleOwner (not served as a jar): the app process's
 * lifecycle, moved by the host as the app comes to the foreground or leaves it; observers that
 * declare @OnLifecycleEvent methods are called for the matching events.
 */
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Moves the process to the event's state and tells the observers. */
    public static void handle(Lifecycle.Event event) {
        instance.lifecycle.handle(event);
    }

    private final class ProcessLifecycle extends Lifecycle {

        private final List<LifecycleObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public synchronized void addObserver(LifecycleObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        @Override
        public synchronized void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void handle(Event event) {
            state = event.getTargetState();
            List<LifecycleObserver> copy;
            synchronized (this) {
                copy = new ArrayList<>(observers);
            }
            for (LifecycleObserver observer : copy) {
                for (Method method : observer.getClass().getDeclaredMethods()) {
                    OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
                    if (on != null && (on.value() == event || on.value() == Event.ON_ANY)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(observer);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
    }
}
