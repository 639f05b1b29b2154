/*
 * Reverse of s_2: adapts a b_2 to java.util.function.BinaryOperator. Factory a returns null for
 * null, unwraps an s_2 to its original operator, and otherwise wraps.
 */
package j$.wrappers;

import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Function;

public final class t_2 implements BinaryOperator {
    final j$.util.function.b_2 a;

    private t_2(j$.util.function.b_2 operator) {
        this.a = operator;
    }

    public static BinaryOperator a(j$.util.function.b_2 operator) {
        if (operator == null) {
            return null;
        }
        if (operator instanceof s_2) {
            return ((s_2) operator).a;
        }
        return new t_2(operator);
    }

    @Override
    public BiFunction andThen(Function function) {
        // Converts the function to j$ form, composes on the inner operator, and hands the result
        // to r_2.a.
        return r_2.a(this.a.andThen($r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
    }

    @Override
    public Object apply(Object first, Object second) {
        return this.a.apply(first, second);
    }
}
