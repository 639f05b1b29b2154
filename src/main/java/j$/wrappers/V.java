/*
 * Presents a java.util.function.IntToLongFunction as j$.util.function.m_2 by forwarding
 * applyAsLong. A null function maps to null, and a W yields its field instead of a new V.
 */
package j$.wrappers;

import java.util.function.IntToLongFunction;

public final class V implements j$.util.function.m_2 {
  final IntToLongFunction a;

  private V(IntToLongFunction a) {
    this.a = a;
  }

  public static j$.util.function.m_2 a(IntToLongFunction function) {
    if (function == null) {
      return null;
    }
    // Hand back the original function instead of wrapping a wrapper.
    if (function instanceof W) {
      return ((W) function).a;
    }
    return new V(function);
  }

  @Override
  public long applyAsLong(int i) {
    return a.applyAsLong(i);
  }
}
