/*
 * Presents a java.util.function.IntConsumer as j$.util.function.l_2, and accept forwards each int.
 * k chains a second consumer by converting it with N.a, calling the java andThen, and converting
 * the result back through b.
 */
package j$.wrappers;

import java.util.function.IntConsumer;

public final class M implements j$.util.function.l_2 {
  final IntConsumer a;

  private M(IntConsumer a) {
    this.a = a;
  }

  public static j$.util.function.l_2 b(IntConsumer consumer) {
    if (consumer == null) {
      return null;
    }
    // Hand back the original consumer instead of wrapping a wrapper.
    if (consumer instanceof N) {
      return ((N) consumer).a;
    }
    return new M(consumer);
  }

  @Override
  public void accept(int i) {
    a.accept(i);
  }

  @Override
  public j$.util.function.l_2 k(j$.util.function.l_2 consumer) {
    return b(a.andThen(N.a(consumer)));
  }
}
