// Stand-in for a preset colour-filter library (named nowhere): the preset filters, the unchanged picture first.
package image.filter.color.preset;

import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

public class ColorFilters {

    public static List<FilterItem> getFilters() {
        List<FilterItem> list = new ArrayList<>();
        add(list, new ColorMatrix());
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        add(list, grey);
        ColorMatrix sepia = new ColorMatrix();
        sepia.setScale(1f, 0.95f, 0.82f, 1f);
        sepia.preConcat(grey);
        add(list, sepia);
        add(list, scale(1.1f, 1f, 0.85f));
        add(list, scale(0.85f, 1f, 1.1f));
        ColorMatrix vivid = new ColorMatrix();
        vivid.setSaturation(1.6f);
        add(list, vivid);
        ColorMatrix faded = new ColorMatrix();
        faded.setSaturation(0.5f);
        add(list, faded);
        add(list, contrast(1.4f, 0f));
        add(list, contrast(1f, 30f));
        return list;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(r, g, b, 1f);
        return cm;
    }

    // Scales each colour around mid-grey, then shifts it by offset
    private static ColorMatrix contrast(float c, float offset) {
        float t = (1f - c) * 128f + offset;
        return new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }

    private static void add(List<FilterItem> list, ColorMatrix cm) {
        list.add(new FilterItem(cm.getArray()));
    }
}
