/*
 * Adapts a java.util.function.DoubleFunction to the g_2 interface by delegating apply. Factory a
 * returns null for null, returns the field a of an A argument, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.DoubleFunction;

public final class z_2 implements j$.util.function.g_2 {
    final DoubleFunction a;

    private z_2(DoubleFunction function) {
        this.a = function;
    }

    public static j$.util.function.g_2 a(DoubleFunction function) {
        if (function == null) {
            return null;
        }
        if (function instanceof A) {
            return ((A) function).a;
        }
        return new z_2(function);
    }

    @Override
    public Object apply(double d) {
        return this.a.apply(d);
    }
}
