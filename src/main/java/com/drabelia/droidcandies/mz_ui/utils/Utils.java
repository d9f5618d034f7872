/*
 * Static helpers that set a view's background drawable and an ImageView's image resource.
 */
package com.drabelia.droidcandies.mz_ui.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class Utils {

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Utils() {
    }

    public static void setBackgroundAPI(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
