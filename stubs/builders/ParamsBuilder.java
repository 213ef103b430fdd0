// Stands in for the consent SDK's ConsentRequestParameters.Builder.
package builders;

public final class ParamsBuilder {
    public consentdebug.DebugSettings settings;

    public ParamsBuilder(int kind) {
    }
}
