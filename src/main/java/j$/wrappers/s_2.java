/*
 * Adapts a java.util.function.BinaryOperator to the b_2 interface by delegating apply. Factory a
 * returns null for null, and unwraps a t_2 to the b_2 it holds rather than nesting adapters;
 * anything else is wrapped.
 */
package j$.wrappers;

import j$.util.function.BiFunction;
import j$.util.function.Function;

import java.util.function.BinaryOperator;

public final class s_2 implements j$.util.function.b_2 {
    final BinaryOperator a;

    private s_2(BinaryOperator operator) {
        this.a = operator;
    }

    public static j$.util.function.b_2 a(BinaryOperator operator) {
        if (operator == null) {
            return null;
        }
        if (operator instanceof t_2) {
            return ((t_2) operator).a;
        }
        return new s_2(operator);
    }

    @Override
    public BiFunction andThen(Function function) {
        // Composes on the wrapped java operator, then converts the resulting java BiFunction back.
        return $r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(this.a.andThen(J.a(function)));
    }

    @Override
    public Object apply(Object first, Object second) {
        return this.a.apply(first, second);
    }
}
