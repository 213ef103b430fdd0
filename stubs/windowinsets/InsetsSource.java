// Stands in for androidx.core WindowInsetsCompat.Impl.
package windowinsets;

import graphics.InsetBounds;

public interface InsetsSource {
    InsetBounds getInsets(int typeMask);

    InsetBounds getInsetsIgnoringVisibility(int typeMask);
}
