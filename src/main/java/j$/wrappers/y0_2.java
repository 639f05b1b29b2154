package j$.wrappers;

import java.util.function.ToDoubleFunction;

public final class y0_2 implements ToDoubleFunction {
    final j$.util.function.ToDoubleFunction a;

    private y0_2(j$.util.function.ToDoubleFunction function) {
        this.a = function;
    }

    /**
     * Null stays null; an x0_2 gives back the function it holds, so repeated conversion never
     * nests wrappers.
     */
    public static ToDoubleFunction a(j$.util.function.ToDoubleFunction function) {
        if (function == null) {
            return null;
        }
        if (function instanceof x0_2) {
            return ((x0_2) function).a;
        }
        return new y0_2(function);
    }

    @Override
    public double applyAsDouble(Object obj) {
        return this.a.applyAsDouble(obj);
    }
}
