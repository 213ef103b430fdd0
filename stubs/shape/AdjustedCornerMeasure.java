// Stands in for Material's AdjustedCornerSize: another size plus an adjustment.
package shape;

import android.graphics.RectF;

public class AdjustedCornerMeasure implements CornerMeasure {
    private final float adjustment;
    private final CornerMeasure other;

    public AdjustedCornerMeasure(float adjustment, CornerMeasure other) {
        this.adjustment = adjustment;
        this.other = other;
    }

    @Override
    public float getCornerSize(RectF bounds) { return Math.max(0, other.getCornerSize(bounds) + adjustment); }
}
