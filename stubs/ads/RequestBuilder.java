// Stands in for the Mobile Ads SDK's AdRequest.Builder.
package ads;

public final class RequestBuilder {
    public RequestBuilder(int kind) {
    }
}
