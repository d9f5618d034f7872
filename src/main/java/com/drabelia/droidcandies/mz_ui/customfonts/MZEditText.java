/*
 * EditText whose four constructors let the platform build it and then call
 * MZCustomFontUtils.applyFontType, which may replace the typeface according to cf_fontType.
 */
package com.drabelia.droidcandies.mz_ui.customfonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;

/**
 * An EditText in the font that its cf_fontType attribute and its textStyle select.
 */
public class MZEditText extends EditText {

    public MZEditText(Context context) {
        // applyFontType must run after super, because it reads the typeface that textStyle
        // produced and takes the bold or plain Gill Sans file from its style.
        super(context);
        MZCustomFontUtils.applyFontType(this, null);
    }

    public MZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        MZCustomFontUtils.applyFontType(this, attrs);
    }

    public MZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MZCustomFontUtils.applyFontType(this, attrs);
    }

    public MZEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only attrs reaches applyFontType, so cf_fontType is read from the XML attributes and not
        // from defStyleAttr or defStyleRes.
        MZCustomFontUtils.applyFontType(this, attrs);
    }
}
