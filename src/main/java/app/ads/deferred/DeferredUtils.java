/*
 * A static facade for building deferred values: each method forwards its arguments unchanged to
 * the matching RequestFactory method and returns its result, so callers in this package use one
 * entry point.
 */
package app.ads.deferred;

import java.util.List;

import types.Item;
import types.Key;
import context.ClientContext;

public final class DeferredUtils {

    /**
     * Combines a parent key with its child items and their already-built deferred values into one
     * deferred result.
     */
    public static final Deferred<? extends Object> combineDeferred(Key<Object> parent, List<? extends Item> children, List<? extends Deferred<Object>> deferredChildren) {
        return RequestFactory.combineDeferred(parent, children, deferredChildren);
    }

    public static final Deferred<Object> createDeferred(ClientContext clientContext, Item child) {
        return RequestFactory.createDeferred(clientContext, child);
    }

    public static final Deferred<Object> createSingle(ClientContext clientContext, Item child) {
        return RequestFactory.createSingle(clientContext, child);
    }

    /**
     * Builds one deferred value per child item; the boolean flag is passed through unchanged.
     */
    public static final List<Deferred<Object>> createList(ClientContext clientContext, List<? extends Item> child, boolean productLayObject) {
        return RequestFactory.createList(clientContext, child, productLayObject);
    }

    public static final <T> Deferred<T> wrapDeferred(Key<T> key) {
        return RequestFactory.wrapDeferred(key);
    }
}
