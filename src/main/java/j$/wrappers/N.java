/*
 * Reverse of M: presents a j$.util.function.l_2 as an IntConsumer, with andThen routed through the
 * delegate's k. Each factory unwraps the other's class, so N.a(M.b(c)) returns the java consumer c
 * itself.
 */
package j$.wrappers;

import java.util.function.IntConsumer;

public final class N implements IntConsumer {
  final j$.util.function.l_2 a;

  private N(j$.util.function.l_2 a) {
    this.a = a;
  }

  public static IntConsumer a(j$.util.function.l_2 consumer) {
    if (consumer == null) {
      return null;
    }
    // Hand back the original consumer instead of wrapping a wrapper.
    if (consumer instanceof M) {
      return ((M) consumer).a;
    }
    return new N(consumer);
  }

  @Override
  public void accept(int i) {
    a.accept(i);
  }

  @Override
  public IntConsumer andThen(IntConsumer consumer) {
    return a(a.k(M.b(consumer)));
  }
}
