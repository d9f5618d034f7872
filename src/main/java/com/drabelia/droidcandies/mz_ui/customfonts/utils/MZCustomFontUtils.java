package com.drabelia.droidcandies.mz_ui.customfonts.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabelia.droidcandies.mz_ui.R;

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

    /**
     * Gives a custom-font view the font that its cf_fontType selects. The normal font keeps what
     * the platform chose for the textStyle.
     */
    public static void applyFontType(TextView view, AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.MZCustomFont);
        int fontType = array.getInt(R.styleable.MZCustomFont_cf_fontType, FONT_NORMAL);
        array.recycle();
        if (fontType != FONT_NORMAL) {
            Typeface current = view.getTypeface();
            view.setTypeface(selectTypeface(view.getContext(), current == null ? Typeface.NORMAL : current.getStyle(), fontType));
        }
    }
}
