/*
 * Adapts a java.util.function.DoubleConsumer to the f_2 interface by delegating accept. Factory b
 * returns null for null, unwraps a y_2, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.DoubleConsumer;

public final class x_2 implements j$.util.function.f_2 {
    final DoubleConsumer a;

    private x_2(DoubleConsumer consumer) {
        this.a = consumer;
    }

    public static j$.util.function.f_2 b(DoubleConsumer consumer) {
        if (consumer == null) {
            return null;
        }
        if (consumer instanceof y_2) {
            return ((y_2) consumer).a;
        }
        return new x_2(consumer);
    }

    @Override
    public void accept(double d) {
        this.a.accept(d);
    }

    @Override
    public j$.util.function.f_2 j(j$.util.function.f_2 consumer) {
        // j converts the argument with y_2.a, composes with andThen on the java consumer, and
        // wraps the result through b.
        return b(this.a.andThen(y_2.a(consumer)));
    }
}
