/*
 * Presents a j$.util.stream.Stream as a java.util.stream.Stream by forwarding each call to the
 * held stream. Java functional arguments are converted to j$ types first, and results are
 * converted back. Stream-returning operations go through k0, and primitive streams go through I0,
 * K0 and an IntStream converter. Optionals go through j$.util.k_2.m, and onClose, parallel,
 * sequential and unordered go through E0.k0 as BaseStream.
 */
package j$.wrappers;

public final class L0 implements java.util.stream.Stream {
  final j$.util.stream.Stream a;

  private L0(j$.util.stream.Stream a) {
    this.a = a;
  }

  /**
   * Null yields null, and a $r8$wrapper$java$util$stream$Stream$_V_WRP yields its field instead of
   * a new L0.
   */
  public static java.util.stream.Stream k0(j$.util.stream.Stream stream) {
    if (stream == null) return null;
    // Hand back the original stream instead of wrapping a wrapper.
    if (stream instanceof $r8$wrapper$java$util$stream$Stream$_V_WRP)
      return (($r8$wrapper$java$util$stream$Stream$_V_WRP) stream).a;
    return new L0(stream);
  }

  @Override
  public boolean allMatch(java.util.function.Predicate predicate) {
    return a.U(t0_2.a(predicate));
  }

  @Override
  public boolean anyMatch(java.util.function.Predicate predicate) {
    return a.a(t0_2.a(predicate));
  }

  @Override
  public void close() {
    a.close();
  }

  @Override
  public Object collect(java.util.stream.Collector collector) {
    // The java collector goes through F0.a; G0.a does the reverse and hands back an F0's field.
    return a.collect(F0.a(collector));
  }

  @Override
  public Object collect(java.util.function.Supplier supplier,
      java.util.function.BiConsumer accumulator,
      java.util.function.BiConsumer combiner) {
    // Three-argument mutable reduction: supplier, accumulator and combiner are each converted. The
    // accumulator and combiner both use p_2.a, since both are BiConsumers.
    return a.i(v0_2.a(supplier),
        p_2.a(accumulator), p_2.a(combiner));
  }

  @Override
  public long count() {
    return a.count();
  }

  @Override
  public java.util.stream.Stream distinct() {
    return k0(a.distinct());
  }

  @Override
  public java.util.stream.Stream filter(java.util.function.Predicate predicate) {
    return k0(a.filter(t0_2.a(predicate)));
  }

  @Override
  public java.util.Optional findAny() {
    return j$.util.k_2.m(a.findAny());
  }

  @Override
  public java.util.Optional findFirst() {
    return j$.util.k_2.m(a.findFirst());
  }

  @Override
  public java.util.stream.Stream flatMap(
      java.util.function.Function function) {
    return k0(a.n(
        $r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public java.util.stream.DoubleStream flatMapToDouble(
      java.util.function.Function function) {
    return I0.k0(a.D(
        $r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public java.util.stream.IntStream flatMapToInt(
      java.util.function.Function function) {
    // Uses the $r8$wrapper$java$util$stream$IntStream$_WRP converter, not the _V_WRP one that H0
    // and J0 use for their IntStream results.
    return $r8$wrapper$java$util$stream$IntStream$_WRP.convert(a.c(
        $r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public java.util.stream.LongStream flatMapToLong(
      java.util.function.Function function) {
    return K0.k0(a.V(
        $r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public void forEach(final java.util.function.Consumer consumer) {
    a.forEach(u_2.b(consumer));
  }

  @Override
  public void forEachOrdered(final java.util.function.Consumer consumer) {
    a.e(u_2.b(consumer));
  }

  @Override
  public boolean isParallel() {
    return a.isParallel();
  }

  @Override
  public java.util.Iterator iterator() {
    // iterator_2 on the delegate already yields a java.util.Iterator, so no conversion is applied;
    // calling it is terminal.
    return a.iterator_2();
  }

  @Override
  public java.util.stream.Stream limit(long maxSize) {
    return k0(a.limit(maxSize));
  }

  @Override
  public java.util.stream.Stream map(
      java.util.function.Function function) {
    return k0(a.m(
        $r8$wrapper$java$util$function$Function$_V_WRP.convert(function)));
  }

  @Override
  public java.util.stream.DoubleStream mapToDouble(
      java.util.function.ToDoubleFunction function) {
    return I0.k0(a.g0(
        x0_2.a(function)));
  }

  @Override
  public java.util.stream.IntStream mapToInt(
      java.util.function.ToIntFunction function) {
    return $r8$wrapper$java$util$stream$IntStream$_WRP.convert(a.l(z0_2.a(function)));
  }

  @Override
  public java.util.stream.LongStream mapToLong(
      java.util.function.ToLongFunction function) {
    return K0.k0(a.d0(B0.a(function)));
  }

  @Override
  public java.util.Optional max(
      java.util.Comparator comparator) {
    // The java.util.Comparator passes through unconverted in max, min and sorted, since the
    // delegate accepts that type. The Optional result is converted by j$.util.k_2.m.
    return j$.util.k_2.m(a.max(comparator));
  }

  @Override
  public java.util.Optional min(
      java.util.Comparator comparator) {
    return j$.util.k_2.m(a.min(comparator));
  }

  @Override
  public boolean noneMatch(java.util.function.Predicate predicate) {
    return a.a0(t0_2.a(predicate));
  }

  @Override
  public java.util.stream.BaseStream onClose(final java.lang.Runnable r) {
    // Returns BaseStream through E0.k0 rather than Stream through k0; parallel, sequential and
    // unordered do the same.
    return E0
        .k0(a.onClose(r == null
            ? null : r));
  }

  @Override
  public java.util.stream.BaseStream parallel() {
    return E0.k0(a.parallel());
  }

  @Override
  public java.util.stream.Stream peek(java.util.function.Consumer consumer) {
    return k0(a.T(u_2.b(consumer)));
  }

  @Override
  public java.util.Optional reduce(java.util.function.BinaryOperator accumulator) {
    return j$.util.k_2.m(a.s(s_2.a(accumulator)));
  }

  @Override
  public Object reduce(Object identity,
      java.util.function.BinaryOperator accumulator) {
    return a.j0(identity, s_2.a(accumulator));
  }

  @Override
  public Object reduce(Object identity,
      java.util.function.BiFunction accumulator,
      java.util.function.BinaryOperator combiner) {
    // identity is passed unconverted; the BiFunction goes through its $r8 wrapper converter and
    // the combiner through s_2.a.
    return a.A(identity, 
        $r8$wrapper$java$util$function$BiFunction$_V_WRP.convert(accumulator), s_2.a(combiner));
  }

  @Override
  public java.util.stream.BaseStream sequential() {
    return E0.k0(a.sequential());
  }

  @Override
  public java.util.stream.Stream skip(long n) {
    return k0(a.skip(n));
  }

  @Override
  public java.util.stream.Stream sorted() {
    return k0(a.sorted());
  }

  @Override
  public java.util.stream.Stream sorted(
      java.util.Comparator comparator) {
    return k0(a.sorted(comparator));
  }

  @Override
  public java.util.Spliterator spliterator() {
    return $r8$wrapper$java$util$Spliterator$_WRP.convert(a.spliterator());
  }

  @Override
  public Object[] toArray() {
    return a.toArray();
  }

  @Override
  public Object[] toArray(java.util.function.IntFunction generator) {
    // O.a wraps the java generator, such as String[]::new, as a j$ IntFunction whose apply
    // forwards each requested size. Given a P, it returns the inner function instead.
    return a.toArray(O.a(generator));
  }

  @Override
  public java.util.stream.BaseStream unordered() {
    return E0.k0(a.unordered());
  }
}
