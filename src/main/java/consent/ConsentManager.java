package consent;

/**
 * The app's consent manager: one shared instance holding the consent SDK's information object.
 */
public final class ConsentManager {
    public static ConsentManager instance;
    public Object consentInfo;
}
