package j$.wrappers;

import java.util.function.IntBinaryOperator;

/**
 * Presents a platform IntBinaryOperator as a j$ j_2.
 */
public final class K implements j$.util.function.j_2 {
  final IntBinaryOperator a;

  private K(IntBinaryOperator a) {
    this.a = a;
  }

  public static j$.util.function.j_2 a(IntBinaryOperator operator) {
    if (operator == null) {
      return null;
    }
    // Hand back the original operator instead of wrapping a wrapper.
    if (operator instanceof L) {
      return ((L) operator).a;
    }
    return new K(operator);
  }

  @Override
  public int applyAsInt(int left, int right) {
    return a.applyAsInt(left, right);
  }
}
