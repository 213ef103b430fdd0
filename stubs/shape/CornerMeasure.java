// Stands in for Material's CornerSize.
package shape;

import android.graphics.RectF;

public interface CornerMeasure {
    float getCornerSize(RectF bounds);
}
