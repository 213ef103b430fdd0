// Stands in for the consent SDK's OnConsentInfoUpdateFailureListener (also used for form dismissal).
package consent;

public interface ResultListener {
    void onResult(ResultEvent error);
}
