/*
 * Reverse of O, presenting a j$.util.function.IntFunction as the java type. P.a(O.a(f)) returns f
 * itself, since O.a wraps f and P.a takes the field back out.
 */
package j$.wrappers;

import java.util.function.IntFunction;

public final class P implements IntFunction {
  final j$.util.function.IntFunction a;

  private P(j$.util.function.IntFunction a) {
    this.a = a;
  }

  public static IntFunction a(j$.util.function.IntFunction function) {
    if (function == null) {
      return null;
    }
    // Hand back the original function instead of wrapping a wrapper.
    if (function instanceof O) {
      return ((O) function).a;
    }
    return new P(function);
  }

  @Override
  public Object apply(int i) {
    return a.apply(i);
  }
}
