// Stands in for RecyclerView.LayoutParams with its decoration insets.
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public RecyclerLayoutParams(int width, int height) { super(width, height); }
}
