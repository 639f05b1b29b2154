/*
 * Gives a fixed one-element provider list; any throwable raised while building it is rethrown as
 * ServiceConfigurationError.
 */
package app.services;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import app.services.providers.LegacyServiceProvider;

public final class LegacyProviderLoader {
    public static Iterator loadProviders() {
        try {
            // Each call builds a new LegacyServiceProvider.
            return Arrays.asList(new ServiceFactory[]{new LegacyServiceProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
