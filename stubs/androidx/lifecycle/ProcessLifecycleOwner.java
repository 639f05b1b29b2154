/*
 * Stand-in for lifecycle-process's ProcessLifecycleOwner (not served as a jar): the app process's
 * lifecycle, ON_START when its first activity has started and ON_STOP when its last has stopped.
 * An observer is called through its generated adapter (ObserverClass_LifecycleAdapter) when it
 * has one, as lifecycle-runtime does, else through its @OnLifecycleEvent methods.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.telegram.messenger.ApplicationLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {

    private static ProcessLifecycleOwner instance;

    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private int started;

    public static synchronized LifecycleOwner get() {
        if (instance == null) {
            instance = new ProcessLifecycleOwner();
            ((Application) ApplicationLoader.applicationContext).registerActivityLifecycleCallbacks(instance.activities);
            instance.lifecycle.handle(Lifecycle.Event.ON_CREATE);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private final Application.ActivityLifecycleCallbacks activities = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityPostStarted(Activity activity) {
            // Only ON_START is sent here; unlike the library, ON_RESUME and ON_PAUSE are never
            // sent.
            if (++started == 1) {
                lifecycle.handle(Lifecycle.Event.ON_START);
            }
        }

        @Override
        public void onActivityPostStopped(Activity activity) {
            // ON_STOP goes out as soon as the last activity stops, unlike the library, which waits
            // 700 ms so that a configuration change does not stop the process.
            if (--started == 0) {
                lifecycle.handle(Lifecycle.Event.ON_STOP);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private final class ProcessLifecycle extends Lifecycle {

        private final List<LifecycleObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public synchronized void addObserver(LifecycleObserver observer) {
            // A new observer is only stored, with no catch-up events, unlike LifecycleRegistry,
            // which at once moves it up to the current state.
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
                try {
                    GeneratedAdapter adapter = adapterOf(observer);
                    if (adapter != null) {
                        adapter.callMethods(ProcessLifecycleOwner.this, event, false, null);
                        continue;
                    }
                    for (Method method : observer.getClass().getDeclaredMethods()) {
                        OnLifecycleEvent on = method.getAnnotation(OnLifecycleEvent.class);
                        if (on != null && (on.value() == event || on.value() == Event.ON_ANY)) {
                            method.setAccessible(true);
                            method.invoke(observer);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private GeneratedAdapter adapterOf(LifecycleObserver observer) throws ReflectiveOperationException {
            Class<?> type = observer.getClass();
            try {
                Class<?> adapterType = Class.forName(type.getName() + "_LifecycleAdapter", true, type.getClassLoader());
                Constructor<?> constructor = adapterType.getDeclaredConstructor(type);
                constructor.setAccessible(true);
                return (GeneratedAdapter) constructor.newInstance(observer);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
