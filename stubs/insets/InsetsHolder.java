// Stands in for androidx.core SystemBarStateMonitor: its callbacks and last insets.
package insets;

import java.util.ArrayList;

import graphics.InsetBounds;

public class InsetsHolder {
    public final ArrayList<InsetsItem> items = new ArrayList<>();
    public InsetBounds insets;
    public InsetBounds stableInsets;
}
