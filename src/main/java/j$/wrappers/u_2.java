/*
 * Adapts a java.util.function.Consumer to the j$ Consumer interface. Factory b returns null for
 * null and unwraps an instance of the java-side Consumer wrapper class it checks to that object's
 * field a; anything else is wrapped.
 */
package j$.wrappers;

import j$.util.function.Consumer;

public final class u_2 implements Consumer {
    final java.util.function.Consumer a;

    private u_2(java.util.function.Consumer consumer) {
        this.a = consumer;
    }

    public static Consumer b(java.util.function.Consumer consumer) {
        if (consumer == null) {
            return null;
        }
        if (consumer instanceof $r8$wrapper$java$util$function$Consumer$_WRP) {
            return (($r8$wrapper$java$util$function$Consumer$_WRP) consumer).a;
        }
        return new u_2(consumer);
    }

    @Override
    public void accept(Object obj) {
        this.a.accept(obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        // Converts the argument to java form, composes on the inner consumer, and wraps the result
        // through b.
        return b(this.a.andThen($r8$wrapper$java$util$function$Consumer$_WRP.convert(consumer)));
    }
}
