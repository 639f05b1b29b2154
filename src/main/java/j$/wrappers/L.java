package j$.wrappers;

import java.util.function.IntBinaryOperator;

/**
 * Presents a j$ j_2 as a platform IntBinaryOperator, the reverse of K.
 */
public final class L implements IntBinaryOperator {
  final j$.util.function.j_2 a;

  private L(j$.util.function.j_2 a) {
    this.a = a;
  }

  public static IntBinaryOperator a(j$.util.function.j_2 operator) {
    if (operator == null) {
      return null;
    }
    // Hand back the original operator instead of wrapping a wrapper.
    if (operator instanceof K) {
      return ((K) operator).a;
    }
    return new L(operator);
  }

  @Override
  public int applyAsInt(int left, int right) {
    return a.applyAsInt(left, right);
  }
}
