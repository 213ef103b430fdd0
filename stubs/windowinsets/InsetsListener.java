// Stands in for androidx.core OnApplyWindowInsetsListener.
package windowinsets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}
