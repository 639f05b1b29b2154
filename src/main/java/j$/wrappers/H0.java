/*
 * Presents a java.util.stream.DoubleStream through the j$.util.stream.V interface by forwarding
 * each call to the held stream. Arguments are converted to java functional types before the call,
 * and results are converted back afterwards. V-returning operations go through k0, so chaining
 * stays in V. onClose, parallel, sequential and unordered go through D0.k0 instead, and object,
 * int and long results use their own converters. Each intermediate call wraps the new java stream
 * that the call returns.
 */
package j$.wrappers;

public final class H0 implements j$.util.stream.V {
  final java.util.stream.DoubleStream a;

  private H0(java.util.stream.DoubleStream a) {
    this.a = a;
  }

  /**
   * Null in gives null out, and an I0 yields its field rather than a new H0, so converting back
   * and forth does not stack wrappers.
   */
  public static j$.util.stream.V k0(java.util.stream.DoubleStream doubleStream) {
    if (doubleStream == null) return null;
    // Hand back the original stream instead of wrapping a wrapper.
    if (doubleStream instanceof I0)
      return ((I0) doubleStream).a;
    return new H0(doubleStream);
  }

  @Override
  public boolean W(B predicate) {
    return a.allMatch(C.a(predicate));
  }

  @Override
  public boolean e0(B predicate) {
    return a.anyMatch(C.a(predicate));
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
  public j$.util.stream.V b(final j$.util.function.f_2 action) {
    return H0
        .k0(a.peek(y_2.a(action)));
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
  public j$.util.stream.V distinct() {
    return k0(a.distinct());
  }

  @Override
  public boolean f0(B predicate) {
    return a.noneMatch(C.a(predicate));
  }

  @Override
  public j$.util.g_2 findAny() {
    return j$.util.k_2.j(a.findAny());
  }

  @Override
  public j$.util.g_2 findFirst() {
    return j$.util.k_2.j(a.findFirst());
  }

  @Override
  public j$.util.stream.g_2 onClose(final Runnable runnable) {
    // This result is typed j$.util.stream.g_2 through D0.k0, not V; parallel, sequential and
    // unordered do the same.
    return D0
        .k0(a.onClose(runnable));
  }

  @Override
  public j$.util.stream.Stream L(final j$.util.function.g_2 mapper) {
    return $r8$wrapper$java$util$stream$Stream$_V_WRP
        .convert(a.mapToObj(A.a(mapper)));
  }

  @Override
  public j$.util.stream.V v(final j$.util.function.g_2 mapper) {
    return k0(a.flatMap(A.a(mapper)));
  }

  @Override
  public j$.util.g_2 F(j$.util.function.d_2 operator) {
    return j$.util.k_2.j(a.reduce(w_2.a(operator)));
  }

  @Override
  public double J(double identity, j$.util.function.d_2 operator) {
    return a.reduce(identity,
        w_2.a(operator));
  }

  @Override
  public Object G(j$.util.function.Supplier supplier, j$.util.function.t_2 accumulator,
      j$.util.function.BiConsumer combiner) {
    return a.collect(w0_2.a(supplier), o0_2.a(accumulator), q_2.a(combiner));
  }

  @Override
  public void i0(final j$.util.function.f_2 action) {
    a.forEachOrdered(y_2.a(action));
  }

  @Override
  public boolean isParallel() {
    return a.isParallel();
  }

  @Override
  public j$.util.l_2.a_2 iterator() {
    // Converts the primitive iterator to the j$ type, while iterator_2 returns the held stream's
    // iterator unconverted. Either call is terminal.
    return a_2
        .a(a.iterator());
  }

  @Override
  public java.util.Iterator iterator_2() {
    return a.iterator();
  }

  @Override
  public void j(final j$.util.function.f_2 action) {
    a.forEach(y_2.a(action));
  }

  @Override
  public j$.util.stream.V limit(long maxSize) {
    return k0(a.limit(maxSize));
  }

  @Override
  public j$.util.g_2 max() {
    return j$.util.k_2.j(a.max());
  }

  @Override
  public j$.util.g_2 min() {
    return j$.util.k_2.j(a.min());
  }

  @Override
  public j$.util.stream.IntStream Q(D mapper) {
    // Takes the mapper's field a directly, with no converter factory, and a null mapper is passed
    // on as null.
    return $r8$wrapper$java$util$stream$IntStream$_V_WRP
        .convert(a.mapToInt(mapper == null
            ? null : mapper.a));
  }

  @Override
  public j$.util.stream.V parallel_2() {
    // Both parallel_2 and parallel switch the held stream to parallel mode; only the return type
    // differs, V here and g_2 below.
    return k0(a.parallel());
  }

  @Override
  public j$.util.stream.g_2 parallel() {
    return D0.k0(a.parallel());
  }

  @Override
  public j$.util.stream.f1_2 w(j$.util.function.h_2 mapper) {
    return J0
        .k0(a.mapToLong(G.a(mapper)));
  }

  @Override
  public j$.util.stream.V q(B predicate) {
    return k0(a.filter(C.a(predicate)));
  }

  @Override
  public j$.util.stream.V sequential_2() {
    return k0(a.sequential());
  }

  @Override
  public j$.util.stream.g_2 sequential() {
    return D0.k0(a.sequential());
  }

  @Override
  public j$.util.stream.V skip(long n) {
    return k0(a.skip(n));
  }

  @Override
  public j$.util.stream.V sorted() {
    return k0(a.sorted());
  }

  @Override
  public j$.util.Spliterator.a_2 spliterator_2() {
    return h_2.a(a.spliterator());
  }

  @Override
  public j$.util.Spliterator spliterator() {
    // Casts to BaseStream to reach the generic spliterator, which g_2.a converts; spliterator_2
    // above yields the primitive variant through h_2.a.
    return g_2.a(((java.util.stream.BaseStream) a).spliterator());
  }

  @Override
  public j$.util.d_2 summaryStatistics() {
    // This terminal call consumes the stream, and the next line throws unconditionally, so callers
    // get an Error instead of statistics.
    a.summaryStatistics();
    throw new Error("Java 8+ API desugaring (library desugaring) cannot convert from java.util.DoubleSummaryStatistics");
  }

  @Override
  public double sum() {
    return a.sum();
  }

  @Override
  public double[] toArray() {
    return a.toArray();
  }

  @Override
  public j$.util.stream.g_2 unordered() {
    return D0.k0(a.unordered());
  }

  @Override
  public j$.util.stream.V x(H mapper) {
    return k0(a.map(I.a(mapper)));
  }
}
