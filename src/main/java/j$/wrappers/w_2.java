/*
 * Reverse of v_2: adapts a d_2 to java.util.function.DoubleBinaryOperator. Factory a returns null
 * for null, unwraps a v_2 to its original operator, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.DoubleBinaryOperator;

public final class w_2 implements DoubleBinaryOperator {
    final j$.util.function.d_2 a;

    private w_2(j$.util.function.d_2 operator) {
        this.a = operator;
    }

    public static DoubleBinaryOperator a(j$.util.function.d_2 operator) {
        if (operator == null) {
            return null;
        }
        if (operator instanceof v_2) {
            return ((v_2) operator).a;
        }
        return new w_2(operator);
    }

    @Override
    public double applyAsDouble(double d, double d2) {
        return this.a.applyAsDouble(d, d2);
    }
}
