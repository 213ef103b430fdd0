// Stands in for Firebase's OptionalProvider: UNSET until provided once.
package components;

import providers.Provider;
import suppliers.Deferred;

public class LazyProvider {
    public static final Deferred UNSET = () -> null;

    public volatile Deferred value = UNSET;
    public Provider provider;

    public LazyProvider(Provider provider) { this.provider = provider; }
}
