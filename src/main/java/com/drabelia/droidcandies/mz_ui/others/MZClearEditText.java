/*
 * Extends an edit text with a clear icon in the right compound-drawable slot and an optional icon
 * in the left slot. init loads both drawables from styled attributes, sizes them to a square
 * imageSize (30 dp by default) through initIcon, and then hides the clear icon.
 * setClearIconVisible switches the right slot between clearIcon and null, and isVisible records
 * which state it is in. Text changes, focus changes and touches each read the right slot to decide
 * what to do. Every setter re-runs initIcon and then restores the recorded visibility, because
 * initIcon always puts the clear icon back.
 */
package com.drabelia.droidcandies.mz_ui.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.MZEditText;

public class MZClearEditText extends MZEditText implements TextWatcher, View.OnTouchListener {
    // The Drawable for the clear X cross on the right of the EditText view.
    private Drawable clearIcon;

    // The Drawable for the Drawable on the left of the EditText view. It can be null.
    private Drawable leftIcon;

    // Size of the icon on the left and on the right of the EditText view.
    private int imageSize;

    // Store the visibility of the XCross Drawable
    private boolean isVisible;

    // Index of the right drawable in the compound drawables array
    private static final int RIGHT = 2;


    public MZClearEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.init(context, attrs);
    }

    public MZClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    public MZClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public MZClearEditText(Context context) {
        super(context);
        this.init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Load attributes
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MZClearEditText, 0, 0);

        try {
            // With no cet_clearDrawable attribute, the platform ic_delete drawable is used.
            int iconId = a.getResourceId(R.styleable.MZClearEditText_cet_clearDrawable, android.R.drawable.ic_delete);
            this.clearIcon = ResourcesCompat.getDrawable(getResources(), iconId, null);
            int leftId = a.getResourceId(R.styleable.MZClearEditText_cet_leftIcon, 0);
            // A resource id of 0 means the attribute is absent, so there is no left icon.
            if(leftId > 0)
                this.leftIcon = ResourcesCompat.getDrawable(getResources(), leftId, null);
            else
                this.leftIcon = null;
        }finally {
            // Recycling in finally returns the TypedArray even if a drawable lookup throws.
            a.recycle();
        }

        int size = 30;
        // The 30 dp value becomes pixels using the screen density, for example 30 dp at density
        // 2.0 gives 60 px, and the result is truncated to an int.
        this.imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());

        this.setMaxLines(1);

        // Icons initialization
        this.initIcon();

        this.isVisible = false;
        // initIcon has just placed the clear icon, so this call finds it shown and removes it, and
        // the field starts with no cross.
        this.setClearIconVisible(this.isVisible);

        this.setOnTouchListener(this);
    }


    /**
     * The left icon, when present, shares the clear icon's square size. The clear icon is always
     * installed, so callers follow this with setClearIconVisible.
     */
    private void initIcon() {
        this.clearIcon.setBounds(0, 0, this.imageSize, this.imageSize);

        if(this.leftIcon != null){
            this.leftIcon.setBounds(0, 0, this.imageSize, this.imageSize);
            this.setCompoundDrawables(this.leftIcon, null, this.clearIcon, null);
        }else
            this.setCompoundDrawables(null, null, this.clearIcon, null);
    }

    protected void setClearIconVisible(boolean isVisible) {
        Drawable compounds[] = this.getCompoundDrawables();
        // The order is left, top, right, bottom.
        boolean showCurrent = (this.getCompoundDrawables()[RIGHT] != null);

        // The drawables are rewritten only when the requested state differs from whether the right
        // slot currently holds a drawable.
        if(isVisible != showCurrent) {
            Drawable image = null;

            if(isVisible)
                image = this.clearIcon;

            // The left, top and bottom slots are passed back unchanged, so only the right slot is
            // swapped.
            super.setCompoundDrawables(compounds[0], compounds[1], image, compounds[3]);
            this.isVisible = isVisible;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s,start,before,count);
        // The check uses the field's current text, so clearing it, including the clear from
        // onTouch, hides the cross.
        if(TextUtils.isEmpty(this.getText()))
            this.setClearIconVisible(false);
        else
            this.setClearIconVisible(true);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.getCompoundDrawables()[RIGHT] != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Left edge of the tap zone, for example width 500, paddingRight 16 and imageSize 60
            // give a zone from x 424 to 500 over the full height.
            int area = this.getWidth() - this.getPaddingRight() - this.imageSize;
            boolean isInsideArea = (x >= area) && (x <= this.getWidth()) && (y >= 0)
                    && (y <= (this.getBottom() - this.getTop()));

            // Every event inside the zone is consumed, but the text is cleared only on ACTION_UP,
            // so a press that starts there cannot move the cursor.
            if(isInsideArea){
                if(event.getAction() == MotionEvent.ACTION_UP)
                    this.setText("");

                return true;
            }
        }
        // Touches outside the zone, or any touch while the cross is hidden, fall through to normal
        // edit text handling.
        return false;
    }

    public Drawable getClearIcon() {
        return this.clearIcon;
    }

    public void setClearIcon(Drawable clearIcon) {
        this.clearIcon = clearIcon;
        this.initIcon();
        this.setClearIconVisible(this.isVisible);
    }

    public Drawable getLeftIcon() {
        return this.leftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
        this.initIcon();
        this.setClearIconVisible(this.isVisible);
    }

    /**
     * size is read in the given unit, such as COMPLEX_UNIT_DIP, and converted to whole pixels for
     * both icons.
     */
    public void setIconSize(int unit, int size) {
        this.imageSize = (int) TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        this.initIcon();
        this.setClearIconVisible(this.isVisible);
    }


    @Override
    protected void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);

        if(hasFocus){ // Focused
            // On gaining focus the cross comes back only if it is hidden and there is text.
            if(!this.isVisible && !TextUtils.isEmpty(this.getText()))
                this.setClearIconVisible(true);
        }else{ // No more Focused
            // On losing focus a visible cross is hidden, and focus is cleared only in that case.
            if(this.isVisible){
                this.setClearIconVisible(false);
                this.clearFocus();
            }
        }

    }

    /**
     * The other TextWatcher callbacks do nothing, because visibility is decided entirely in
     * onTextChanged.
     */
    @Override public void afterTextChanged(Editable s) { }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
}
