// Stands in for RecyclerView's ViewBoundsCheck.Callback.
package recycler;

import android.view.View;

public interface BoundsCallback {
    View getViewAt(int index);

    int getItemCount();

    int getSpaceAvailable();

    int getViewLeft(View view);

    int getViewRight(View view);
}
