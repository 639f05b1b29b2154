/*
 * Reverse of x_2: adapts an f_2 to java.util.function.DoubleConsumer. Factory a returns null for
 * null, unwraps an x_2 to its original consumer, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.DoubleConsumer;

public final class y_2 implements DoubleConsumer {
    final j$.util.function.f_2 a;

    private y_2(j$.util.function.f_2 consumer) {
        this.a = consumer;
    }

    public static DoubleConsumer a(j$.util.function.f_2 consumer) {
        if (consumer == null) {
            return null;
        }
        if (consumer instanceof x_2) {
            return ((x_2) consumer).a;
        }
        return new y_2(consumer);
    }

    @Override
    public void accept(double d) {
        this.a.accept(d);
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer consumer) {
        // Composes through the inner f_2's j method after converting the argument with x_2.b.
        return a(this.a.j(x_2.b(consumer)));
    }
}
