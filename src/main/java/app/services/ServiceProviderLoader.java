/*
 * Returns an iterator over a one-element list holding a DefaultServiceProvider; a throwable raised
 * while building it becomes a ServiceConfigurationError.
 */
package app.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import coroutines.ServiceProvider;
import app.services.providers.DefaultServiceProvider;

public final class ServiceProviderLoader {

    public static Iterator loadProviders() {
        try {
            // Each call builds a new provider, so two callers never share one.
            return Arrays.asList(new ServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
