/*
 * Java-facing static entries for making a completable job under a parent Job and for cancelling
 * the job in a coroutine context, each forwarded to JobBuilders.
 */
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobsKt {

    public static final CompletableJob createJob(Job parent) {
        return JobBuilders.createJob(parent);
    }

    public static CompletableJob createJob$default(Job parent, int mask, Object handler) {
        return JobBuilders.createJob$default(parent, mask, handler);
    }

    public static final void cancel(CoroutineContext coroutineContext, CancellationException cause) {
        JobBuilders.cancel(coroutineContext, cause);
    }
}
