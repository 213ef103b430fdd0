// Stands in for the consent SDK's ConsentRequestParameters.
package helpers;

public final class TaskHolder {
    public final consentdebug.DebugSettings settings;

    public TaskHolder(builders.ParamsBuilder builder) {
        settings = builder.settings;
    }
}
