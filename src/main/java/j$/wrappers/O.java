/*
 * Presents a java.util.function.IntFunction as j$.util.function.IntFunction by forwarding apply,
 * so apply(3) on String[]::new returns a three-element array. An existing P is unwrapped rather
 * than wrapped again.
 */
package j$.wrappers;

import j$.util.function.IntFunction;

public final class O implements IntFunction {
  final java.util.function.IntFunction a;

  private O(java.util.function.IntFunction a) {
    this.a = a;
  }

  public static IntFunction a(java.util.function.IntFunction function) {
    if (function == null) {
      return null;
    }
    // Hand back the original function instead of wrapping a wrapper.
    if (function instanceof P) {
      return ((P) function).a;
    }
    return new O(function);
  }

  @Override
  public Object apply(int i) {
    return a.apply(i);
  }
}
