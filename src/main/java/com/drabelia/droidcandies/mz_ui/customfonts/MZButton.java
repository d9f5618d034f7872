package com.drabelia.droidcandies.mz_ui.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;

/**
 * A Button in the font that its cf_fontType attribute and its textStyle select.
 */
public class MZButton extends Button {

    public MZButton(Context context) {
        super(context);
        init(context, null);
    }

    public MZButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MZButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MZCustomFont);
        int fontType = array.getInt(R.styleable.MZCustomFont_cf_fontType, MZCustomFontUtils.FONT_NORMAL);
        array.recycle();
        // The normal font keeps what the platform chose for the textStyle.
        if (fontType != MZCustomFontUtils.FONT_NORMAL) {
            setTypeface(MZCustomFontUtils.selectTypeface(context, getTypeface() == null ? 0 : getTypeface().getStyle(), fontType));
        }
    }
}
