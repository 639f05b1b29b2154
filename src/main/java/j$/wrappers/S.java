/*
 * Yields the IntPredicate held in a Q, or null for a null Q.
 */
package j$.wrappers;

import java.util.function.IntPredicate;

public abstract class S implements IntPredicate {
  Q a;

  public static IntPredicate a(Q wrapper) {
    if (wrapper == null) {
      return null;
    }
    return wrapper.a;
  }
}
