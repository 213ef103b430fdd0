// Stands in for the Mobile Ads SDK's RequestConfiguration.
package b5;

import java.util.List;

public final class p_2 {
    public final List<String> testDeviceIds;

    public p_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }
}
