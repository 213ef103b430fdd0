// Stands in for the consent SDK's ConsentDebugSettings (test devices only, no debug geography).
package consentdebug;

import java.util.List;

public final class DebugSettings {
    public final List<?> testDeviceIds;

    public DebugSettings(List<?> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
