/*
 * Static entry points that forward to FlowBuilders to build a Flow from an initializer, with or
 * without a given context.
 */
package app.flow;

import functions.Initializer;

public final class FlowKt extends FlowBase {
  public static final <T> Flow<T> flowWithContext(kotlin.a_2 context, Initializer<? extends T> initializer) { return FlowBuilders.flowWithContext(context, initializer); }

  public static final <T> Flow<T> createFlow(Initializer<? extends T> initializer) { return FlowBuilders.createFlow(initializer); }
}
