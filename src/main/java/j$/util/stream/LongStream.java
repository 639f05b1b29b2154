/*
 * Declares a stream of primitive long values whose methods either return another LongStream, so
 * calls can be chained, or produce a result such as a count, a sum, an array of longs, an iterator
 * or summary statistics. Conversions lead to IntStream, the type V, and a boxed Stream. parallel_2
 * and sequential_2 return LongStream, so either can be inserted anywhere in a chain.
 */
package j$.util.stream;

import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.LongFunction;
import j$.util.function.Supplier;
import j$.util.function.n_2;
import j$.util.function.u_2;
import j$.util.l_2;

public interface LongStream extends g_2 {
    long B(long identity, n_2 operator);

    boolean J(j$.wrappers.f0_2 predicate);

    V M(j$.wrappers.h0_2 mapper);

    boolean P(j$.wrappers.f0_2 predicate);

    void V(j$.util.function.p_2 action);

    IntStream Z(j$.wrappers.j0_2 mapper);

    Object a0(Supplier supplier, u_2 accumulator, BiConsumer combiner);

    V asDoubleStream();

    j$.util.g_2 average();

    Stream boxed();

    long count();

    void d(j$.util.function.p_2 action);

    LongStream distinct();

    j$.util.i_2 findAny();

    j$.util.i_2 findFirst();

    j$.util.i_2 g(n_2 operator);

    l_2.c_2 iterator();

    boolean k(j$.wrappers.f0_2 predicate);

    LongStream limit(long maxSize);

    <U> Stream<U> mapToObj(LongFunction<? extends U> longFunction);

    j$.util.i_2 max();

    j$.util.i_2 min();

    LongStream n(j$.util.function.p_2 action);

    LongStream parallel_2();

    LongStream q(LongFunction longFunction);

    LongStream s(j$.wrappers.f0_2 predicate);

    LongStream sequential_2();

    LongStream skip(long count);

    LongStream sorted();

    Spliterator.c_2 spliterator_2();

    long sum();

    j$.util.f_2 summaryStatistics();

    long[] toArray();

    LongStream x(j$.util.function.r_2 mapper);
}
