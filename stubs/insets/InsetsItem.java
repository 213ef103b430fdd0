// Stands in for androidx.core SystemBarStateMonitor.Callback, told of new insets by update().
package insets;

import graphics.InsetBounds;

public abstract class InsetsItem {
    public InsetBounds insets;
    public InsetBounds stableInsets;

    public abstract void update();
}
