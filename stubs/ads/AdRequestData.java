// Stands in for the Mobile Ads SDK's AdRequest.
package ads;

public final class AdRequestData {
    public AdRequestData(RequestBuilder builder) {
    }
}
