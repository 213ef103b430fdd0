// Stands in for Firebase's UserAgentPublisher (used as a component type).
package providers;

public interface ProviderBinding {
}
