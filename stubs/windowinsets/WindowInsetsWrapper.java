// Stands in for androidx.core WindowInsetsCompat.
package windowinsets;

public class WindowInsetsWrapper {
    public final InsetsSource impl;

    public WindowInsetsWrapper(InsetsSource impl) { this.impl = impl; }
}
