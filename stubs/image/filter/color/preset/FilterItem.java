// Stand-in for a preset colour-filter library (named nowhere): one filter as a 4x5 colour matrix.
package image.filter.color.preset;

public class FilterItem {
    private final float[] colorMatrix;

    public FilterItem(float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public float[] getColorMatrix() {
        return colorMatrix;
    }
}
