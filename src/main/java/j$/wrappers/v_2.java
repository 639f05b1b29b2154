/*
 * Adapts a java.util.function.DoubleBinaryOperator to the d_2 interface by delegating
 * applyAsDouble. Factory a returns null for null, unwraps a w_2, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.DoubleBinaryOperator;

public final class v_2 implements j$.util.function.d_2 {
    final DoubleBinaryOperator a;

    private v_2(DoubleBinaryOperator operator) {
        this.a = operator;
    }

    public static j$.util.function.d_2 a(DoubleBinaryOperator operator) {
        if (operator == null) {
            return null;
        }
        if (operator instanceof w_2) {
            return ((w_2) operator).a;
        }
        return new v_2(operator);
    }

    @Override
    public double applyAsDouble(double d, double d2) {
        return this.a.applyAsDouble(d, d2);
    }
}
