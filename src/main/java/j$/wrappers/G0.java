/*
 * Presents a j$.util.stream.Collector as a java.util.stream.Collector. Given an F0, the factory
 * returns that F0's field rather than wrapping it. Each function getter converts the delegate's
 * function on every call, and characteristics returns the delegate's set as is.
 */
package j$.wrappers;

public final class G0 implements java.util.stream.Collector {
  final j$.util.stream.Collector a;

  private G0(j$.util.stream.Collector a) {
    this.a = a;
  }

  public static java.util.stream.Collector a(j$.util.stream.Collector collector) {
    if (collector == null) return null;
    // Hand back the original collector instead of wrapping a wrapper.
    if (collector instanceof F0) return ((F0) collector).a;
    return new G0(collector);
  }

  @Override
  public java.util.function.BiConsumer accumulator() {
    return q_2.a(a.accumulator());
  }

  @Override
  public java.util.Set characteristics() {
    return a.characteristics();
  }

  @Override
  public java.util.function.BinaryOperator combiner() {
    return t_2.a(a.combiner());
  }

  @Override
  public java.util.function.Function finisher() {
    return J.a(a.finisher());
  }

  @Override
  public java.util.function.Supplier supplier() {
    return w0_2.a(a.supplier());
  }
}
