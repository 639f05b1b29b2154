package j$.wrappers;

import java.util.function.IntPredicate;

/**
 * Holds a platform IntPredicate, which b evaluates.
 */
public final class Q {
  final IntPredicate a;

  private Q(IntPredicate a) {
    this.a = a;
  }

  public static Q a(IntPredicate predicate) {
    if (predicate == null) {
      return null;
    }
    // Hand back the original wrapper instead of wrapping a wrapper.
    if (predicate instanceof S) {
      // An S already holds a Q, so that Q is returned.
      return ((S) predicate).a;
    }
    return new Q(predicate);
  }

  public boolean b(int i) {
    return a.test(i);
  }
}
