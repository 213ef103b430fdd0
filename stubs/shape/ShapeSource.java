// Stands in for Material's MaterialShapeDrawable (its stroke inset).
package shape;

public interface ShapeSource {
    float getOffset();
}
