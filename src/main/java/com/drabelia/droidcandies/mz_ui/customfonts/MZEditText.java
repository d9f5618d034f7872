package com.drabelia.droidcandies.mz_ui.customfonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;

/**
 * A EditText in the font that its cf_fontType attribute and its textStyle select.
 */
public class MZEditText extends EditText {

    public MZEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MZEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MZEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
