/*
 * TextView whose constructors let the platform build it and then call
 * MZCustomFontUtils.applyFontType, which may replace the typeface according to cf_fontType.
 */
package com.drabelia.droidcandies.mz_ui.customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;

/**
 * A TextView in the font that its cf_fontType attribute and its textStyle select.
 */
public class MZTextView extends TextView {

    public MZTextView(Context context) {
        // The call follows super because applyFontType reads the typeface that textStyle already
        // produced, and its bold flag picks the Gill Sans file.
        super(context);
        // With null attributes, nothing from XML can set cf_fontType.
        MZCustomFontUtils.applyFontType(this, null);
    }

    public MZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MZCustomFontUtils.applyFontType(this, attrs);
    }

    public MZTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MZCustomFontUtils.applyFontType(this, attrs);
    }
}
