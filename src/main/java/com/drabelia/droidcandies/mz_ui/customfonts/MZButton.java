/*
 * Button whose constructors let the platform build it first and then call
 * MZCustomFontUtils.applyFontType, which may replace the typeface according to cf_fontType.
 */
package com.drabelia.droidcandies.mz_ui.customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;

/**
 * A Button in the font that its cf_fontType attribute and its textStyle select.
 */
public class MZButton extends Button {

    public MZButton(Context context) {
        // The call comes after super because applyFontType reads the typeface that textStyle
        // already produced, and its bold flag picks the Gill Sans file.
        super(context);
        // With null attributes, nothing from XML can set cf_fontType.
        MZCustomFontUtils.applyFontType(this, null);
    }

    public MZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MZCustomFontUtils.applyFontType(this, attrs);
    }

    public MZButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MZCustomFontUtils.applyFontType(this, attrs);
    }
}
