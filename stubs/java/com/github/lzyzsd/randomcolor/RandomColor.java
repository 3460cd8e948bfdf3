// Stand-in for lzyzsd's RandomColor, which no registry here serves; only the members this app
// calls.
package com.github.lzyzsd.randomcolor;

import android.graphics.Color;

import java.util.Random;

/** Random bright colours. */
public class RandomColor {

    private final Random random = new Random();

    public RandomColor() {
    }

    /** An opaque colour of random hue, fairly saturated (55-95%) and bright (80-100%). */
    public int randomColor() {
        float hue = random.nextFloat() * 360f;
        float saturation = 0.55f + random.nextFloat() * 0.40f;
        float value = 0.80f + random.nextFloat() * 0.20f;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
