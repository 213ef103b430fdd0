// Stands in for the consent SDK's FormError.
package consent;

public final class ResultEvent {
    public final int code;
    public final String message;

    public ResultEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
