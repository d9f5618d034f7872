package com.drabelia.droidcandies.mz_ui.customfonts.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Picks the typeface of the custom-font views from their cf_fontType: 0 (normal) is the platform's
 * font, 1 (gillSans) is Gill Sans from the app's assets, its bold file for a bold textStyle.
 */
public class MZCustomFontUtils {

    public static final int FONT_NORMAL = 0;
    public static final int FONT_GILL_SANS = 1;

    private MZCustomFontUtils() {
    }

    public static Typeface selectTypeface(Context context, int textStyle, int fontType) {
        if (fontType == FONT_GILL_SANS) {
            boolean bold = (textStyle & Typeface.BOLD) != 0;
            return Typeface.createFromAsset(context.getAssets(), bold ? "fonts/GillSans-Bold.ttf" : "fonts/GillSans.ttf");
        }
        return Typeface.defaultFromStyle(textStyle);
    }
}
