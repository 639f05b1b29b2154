/*
 * Adapts a java.util.function.Predicate to the j$ Predicate interface. Factory a returns null for
 * null and unwraps a u0_2 to its inner predicate, so u0_2.a(t0_2.a(p)) returns p itself.
 */
package j$.wrappers;

import j$.util.function.Predicate;

public final class t0_2 implements Predicate {
    final java.util.function.Predicate a;

    private t0_2(java.util.function.Predicate predicate) {
        this.a = predicate;
    }

    public static Predicate a(java.util.function.Predicate predicate) {
        if (predicate == null) {
            return null;
        }
        if (predicate instanceof u0_2) {
            return ((u0_2) predicate).a;
        }
        return new t0_2(predicate);
    }

    @Override
    public Predicate and(Predicate predicate) {
        // and and or convert the argument with u0_2.a, combine on the java predicate, and wrap the
        // result again.
        return a(this.a.and(u0_2.a(predicate)));
    }

    @Override
    public Predicate negate() {
        return a(this.a.negate());
    }

    @Override
    public Predicate or(Predicate predicate) {
        return a(this.a.or(u0_2.a(predicate)));
    }

    @Override
    public boolean test(Object obj) {
        return this.a.test(obj);
    }
}
