// Stands in for Material's RelativeCornerSize: a fraction of the bounds' height.
package shape;

import android.graphics.RectF;

public class RelativeCornerMeasure implements CornerMeasure {
    private final float percent;

    public RelativeCornerMeasure(float percent) { this.percent = percent; }

    @Override
    public float getCornerSize(RectF bounds) { return percent * bounds.height(); }
}
