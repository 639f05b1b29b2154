/*
 * Lets Java code start an async coroutine in a given scope, context and start mode, and get back
 * the Deferred that the forwarded call returns.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Static forwarders to BuildersKt__Builders_commonKt; every argument, including the $default
 * variant's mask and handler, is passed through unchanged.
 */
public final class CoroutineBuildersKt {

    /**
     * Typed entry whose Deferred carries the block's result type T; the $default entry below is
     * untyped.
     */
    public static final <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.async(scope, context, start, block);
    }

    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int mask, Object handler) {
        return BuildersKt__Builders_commonKt.async$default(coroutineScope, coroutineContext, coroutineStart, block, mask, handler);
    }
}
