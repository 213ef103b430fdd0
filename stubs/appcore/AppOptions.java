// Stands in for FirebaseApp (its persistence key).
package appcore;

public class AppOptions {
    private final String options;

    public AppOptions(String options) { this.options = options; }

    public String getOptions() { return options; }
}
