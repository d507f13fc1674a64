/*
 * Small helpers: dp to pixels, the list of a preview's set frames, and a rounded decimal division.
 */
package com.pp.teappt.download;

import android.content.Context;

import com.pp.teappt.entity.PreviewEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The preview frames that are set, in order; empty for no preview. */
    public static ArrayList<String> getImgList(PreviewEntity preview) {
        ArrayList<String> list = new ArrayList<>();
        if (preview != null) {
            for (String frame : new String[]{preview.getFrame1(), preview.getFrame2(), preview.getFrame3()}) {
                if (frame != null && !frame.isEmpty()) {
                    list.add(frame);
                }
            }
        }
        return list;
    }

    /** a / b rounded half up to scale decimals. */
    public static double divide(double a, double b, int scale) {
        // BigDecimal.valueOf keeps the decimal form of each double; divide(1, 3, 2) gives 0.33,
        // and b = 0 throws ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
