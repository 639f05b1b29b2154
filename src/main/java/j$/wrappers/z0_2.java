/*
 * Adapts a java.util.function.ToIntFunction to the j$ ToIntFunction interface by delegating
 * applyAsInt. Factory a returns null for null, returns the field a of an A0 argument, and
 * otherwise wraps.
 */
package j$.wrappers;

import j$.util.function.ToIntFunction;

public final class z0_2 implements ToIntFunction {
    final java.util.function.ToIntFunction a;

    private z0_2(java.util.function.ToIntFunction function) {
        this.a = function;
    }

    public static ToIntFunction a(java.util.function.ToIntFunction function) {
        if (function == null) {
            return null;
        }
        if (function instanceof A0) {
            return ((A0) function).a;
        }
        return new z0_2(function);
    }

    @Override
    public int applyAsInt(Object obj) {
        return this.a.applyAsInt(obj);
    }
}
