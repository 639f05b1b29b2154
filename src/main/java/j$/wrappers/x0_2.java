package j$.wrappers;

import j$.util.function.ToDoubleFunction;

public final class x0_2 implements ToDoubleFunction {
    final java.util.function.ToDoubleFunction a;

    private x0_2(java.util.function.ToDoubleFunction function) {
        this.a = function;
    }

    /**
     * Null stays null; a y0_2 gives back the function it holds, so repeated conversion never nests
     * wrappers.
     */
    public static ToDoubleFunction a(java.util.function.ToDoubleFunction function) {
        if (function == null) {
            return null;
        }
        if (function instanceof y0_2) {
            return ((y0_2) function).a;
        }
        return new x0_2(function);
    }

    @Override
    public double applyAsDouble(Object obj) {
        return this.a.applyAsDouble(obj);
    }
}
