/*
 * Reverse of t0_2: adapts a j$ Predicate to java.util.function.Predicate. Factory a returns null
 * for null and unwraps a t0_2, so round trips give back the original object.
 */
package j$.wrappers;

import java.util.function.Predicate;

public final class u0_2 implements Predicate {
    final j$.util.function.Predicate a;

    private u0_2(j$.util.function.Predicate predicate) {
        this.a = predicate;
    }

    public static Predicate a(j$.util.function.Predicate predicate) {
        if (predicate == null) {
            return null;
        }
        if (predicate instanceof t0_2) {
            return ((t0_2) predicate).a;
        }
        return new u0_2(predicate);
    }

    @Override
    public Predicate and(Predicate predicate) {
        // and and or convert the java argument with t0_2.a, combine on the j$ predicate, and wrap
        // the result again.
        return a(this.a.and(t0_2.a(predicate)));
    }

    @Override
    public Predicate negate() {
        return a(this.a.negate());
    }

    @Override
    public Predicate or(Predicate predicate) {
        return a(this.a.or(t0_2.a(predicate)));
    }

    @Override
    public boolean test(Object obj) {
        return this.a.test(obj);
    }
}
