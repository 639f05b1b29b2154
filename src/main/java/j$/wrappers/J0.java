/*
 * Presents a java.util.stream.LongStream through the j$.util.stream.f1_2 interface, forwarding
 * each call to the held stream. Functional arguments are converted before the call and results
 * afterwards. f1_2-returning operations go through k0, so chaining stays in that type.
 * asDoubleStream and mapToDouble cross into H0, and onClose, parallel, sequential and unordered
 * return j$.util.stream.g_2 through D0.k0.
 */
package j$.wrappers;

public final class J0 implements j$.util.stream.f1_2 {
  final java.util.stream.LongStream a;

  private J0(java.util.stream.LongStream a) {
    this.a = a;
  }

  /**
   * Null gives null, and a K0 yields its field instead of a new J0, so repeated conversion does
   * not stack wrappers.
   */
  public static j$.util.stream.f1_2 k0(java.util.stream.LongStream longStream) {
    if (longStream == null) return null;
    // Hand back the original stream instead of wrapping a wrapper.
    if (longStream instanceof K0)
      return ((K0) longStream).a;
    return new J0(longStream);
  }

  @Override
  public boolean K(f0_2 predicate) {
    return a.allMatch(g0_2.a(predicate));
  }

  @Override
  public boolean R(f0_2 predicate) {
    return a.noneMatch(g0_2.a(predicate));
  }

  @Override
  public boolean k(f0_2 predicate) {
    return a.anyMatch(g0_2.a(predicate));
  }

  @Override
  public j$.util.g_2 average() {
    return j$.util.k_2.j(a.average());
  }

  @Override
  public j$.util.stream.Stream boxed() {
    return $r8$wrapper$java$util$stream$Stream$_V_WRP.convert(a.boxed());
  }

  @Override
  public void close() {
    a.close();
  }

  @Override
  public long count() {
    return a.count();
  }

  @Override
  public j$.util.stream.V asDoubleStream() {
    // Crosses to the double stream adapter H0, which skips wrapping when the java result is an I0.
    return H0.k0(a.asDoubleStream());
  }

  @Override
  public j$.util.stream.f1_2 distinct() {
    return k0(a.distinct());
  }

  @Override
  public j$.util.i_2 findAny() {
    return j$.util.k_2.l(a.findAny());
  }

  @Override
  public j$.util.i_2 findFirst() {
    return j$.util.k_2.l(a.findFirst());
  }

  @Override
  public j$.util.i_2 g(j$.util.function.n_2 operator) {
    // Reduction with no identity: the java OptionalLong result, empty for an empty stream, is
    // converted by j$.util.k_2.l.
    return j$.util.k_2.l(a.reduce(a0_2.a(operator)));
  }

  @Override
  public boolean isParallel() {
    return a.isParallel();
  }

  @Override
  public j$.util.l_2.c_2 iterator() {
    // Converted primitive iterator; iterator_2 below returns the java iterator as is. Both are
    // terminal, so call at most one per stream.
    return e_2
        .a(a.iterator());
  }

  @Override
  public java.util.Iterator iterator_2() {
    return a.iterator();
  }

  @Override
  public long sum() {
    return a.sum();
  }

  @Override
  public void d(final j$.util.function.p_2 action) {
    a.forEach(c0_2.a(action));
  }

  @Override
  public long[] toArray() {
    return a.toArray();
  }

  @Override
  public j$.util.stream.g_2 unordered() {
    return D0.k0(a.unordered());
  }

  @Override
  public j$.util.stream.f1_2 limit(long maxSize) {
    return k0(a.limit(maxSize));
  }

  @Override
  public j$.util.i_2 max() {
    return j$.util.k_2.l(a.max());
  }

  @Override
  public j$.util.i_2 min() {
    return j$.util.k_2.l(a.min());
  }

  @Override
  public j$.util.stream.f1_2 o(final j$.util.function.p_2 action) {
    return k0(a.peek(c0_2.a(action)));
  }

  @Override
  public j$.util.stream.g_2 onClose(final java.lang.Runnable r) {
    return D0
        .k0(a.onClose(r == null
            ? null : r));
  }

  @Override
  public j$.util.stream.g_2 parallel() {
    return D0.k0(a.parallel());
  }

  @Override
  public j$.util.stream.f1_2 parallel_2() {
    // Same parallel switch as parallel above, but typed f1_2 through k0 instead of g_2 through
    // D0.k0.
    return k0(a.parallel());
  }

  @Override
  public j$.util.stream.f1_2 r(final j$.util.function.q_2 mapper) {
    return k0(a.flatMap(e0_2.a(mapper)));
  }

  @Override
  public j$.util.stream.IntStream b0(final j0_2 mapper) {
    // Reads mapper.a directly with no converter factory, and a null mapper reaches mapToInt as
    // null; N below does the same for mapToDouble.
    return $r8$wrapper$java$util$stream$IntStream$_V_WRP
        .convert(a.mapToInt(mapper == null
            ? null : mapper.a));
  }

  @Override
  public j$.util.stream.f1_2 sequential_2() {
    return k0(a.sequential());
  }

  @Override
  public j$.util.stream.g_2 sequential() {
    return D0.k0(a.sequential());
  }

  @Override
  public j$.util.stream.f1_2 skip(long n) {
    return k0(a.skip(n));
  }

  @Override
  public j$.util.stream.f1_2 sorted() {
    return k0(a.sorted());
  }

  @Override
  public j$.util.Spliterator.c_2 spliterator_2() {
    return l_2
        .a(a.spliterator());
  }

  @Override
  public j$.util.Spliterator spliterator() {
    return g_2.a(((java.util.stream.BaseStream) a).spliterator());
  }

  @Override
  public j$.util.f_2 summaryStatistics() {
    // Terminal call that consumes the stream before the unconditional throw, so callers receive an
    // Error, not statistics, and the stream is spent.
    a.summaryStatistics();
    throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.LongSummaryStatistics");
  }

  @Override
  public j$.util.stream.f1_2 t(f0_2 predicate) {
    return k0(a.filter(g0_2.a(predicate)));
  }

  @Override
  public void X(final j$.util.function.p_2 action) {
    a.forEachOrdered(c0_2.a(action));
  }

  @Override
  public long C(long identity, j$.util.function.n_2 operator) {
    // With identity 0 and a summing operator, an empty stream returns 0, and elements 1, 2, 3
    // return 6.
    return a.reduce(identity, a0_2.a(operator));
  }

  @Override
  public Object c0(final j$.util.function.Supplier supplier, final j$.util.function.v_2 accumulator,
      final j$.util.function.BiConsumer combiner) {
    // Mutable reduction: the supplier makes containers, the accumulator adds each long, and the
    // combiner merges containers in parallel runs. Each is converted to its java type first.
    return a.collect(
        w0_2.a(supplier), s0_2.a(accumulator),
        q_2.a(combiner));
  }

  @Override
  public j$.util.stream.Stream P(final j$.util.function.q_2 mapper) {
    return $r8$wrapper$java$util$stream$Stream$_V_WRP
        .convert(a.mapToObj(e0_2.a(mapper)));
  }

  @Override
  public j$.util.stream.f1_2 y(final j$.util.function.s_2 mapper) {
    return k0(a.map(m0_2.a(mapper)));
  }

  @Override
  public j$.util.stream.V N(final h0_2 mapper) {
    return H0
        .k0(a.mapToDouble(mapper == null
            ? null : mapper.a));
  }
}
