/*
 * Wraps the EditText declared as this layout's first XML child in an inflated frame that holds a
 * label, an error text and an error icon, and animates between a collapsed state that shows only
 * the label and an expanded state that shows the input. The constructors read styled attributes.
 * onFinishInflate then inflates the frame, moves the EditText into it and wires click and focus
 * listeners that drive expand and reduce. The isExpanded and hasError flags are shared by expand,
 * reduce, setErrorTextView and noError. setError attaches a TextWatcher that checks the whole text
 * against a regex on every change.
 */
package com.drabelia.droidcandies.mz_ui.animatedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;
import com.drabelia.droidcandies.mz_ui.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MZExpandedEditText extends FrameLayout
{
    /**
     * Colours are ARGB ints, errorImage is a drawable resource id and textSize is in pixels;
     * setAttributes pushes them onto the inflated views.
     */
    protected int standardBackColor, editTextBackColor, errorColor, errorImage, disableBackgroundColor, textColor, textSize, textStyle, fontType;
    /**
     * isExpanded mirrors the visual state, and while hasError is true reduce will not collapse the
     * field.
     */
    protected boolean isExpanded=false, isDisable, hasError=false, hasErrorPattern=false;
    protected String errorPattern=null, errorMess=null;
    protected Animation expand, reduce, expandBack, reduceback, slideUp, slideDown, alphaFull, alphaNull;
    protected RelativeLayout animatedBack;
    protected Context context;
    protected TextView labelTextView, errorTextView;
    protected ImageView image;
    protected EditText editText;
    protected ViewGroup editTextLayout;
    protected MyTextWatcher textWatcher;

    public MZExpandedEditText(Context context) {
        super(context);
    }

    public MZExpandedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public MZExpandedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * Every lookup has a default, so a layout that sets none of these attributes still gets usable
     * values; onFinishInflate relies on them through setAttributes.
     */
    public void initAttrs(Context context, AttributeSet attrs)
    {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MZExpandedEditText, 0, 0);
        try {
            // With COMPLEX_UNIT_PX the value passes through unchanged, so the default label size
            // is 18 pixels whatever the screen density.
            int dim = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    18,
                    getResources().getDisplayMetrics());
            textSize = array.getDimensionPixelSize(R.styleable.MZExpandedEditText_eet_textSize, dim);
            textColor = array.getColor(R.styleable.MZExpandedEditText_eet_textColor, Color.BLACK);
            standardBackColor = array.getColor(R.styleable.MZExpandedEditText_eet_standard_backgroundColor, Color.LTGRAY);
            editTextBackColor = array.getColor(R.styleable.MZExpandedEditText_eet_editText_backgroundColor, Color.WHITE);
            errorColor = array.getColor(R.styleable.MZExpandedEditText_eet_errorColor, ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null ));
            errorImage = array.getResourceId(R.styleable.MZExpandedEditText_eet_errorImage, android.R.drawable.ic_dialog_alert);
            isDisable = array.getBoolean(R.styleable.MZExpandedEditText_eet_isDisable, false);
            disableBackgroundColor = array.getColor(R.styleable.MZExpandedEditText_eet_disableBackgroundColor, Color.DKGRAY);
            // textStyle is not part of the custom styleable, so it is read from the raw
            // android:textStyle attribute, falling back to NORMAL.
            textStyle=attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            fontType = array.getInt(R.styleable.MZExpandedEditText_cf_fontType, MZCustomFontUtils.FONT_NORMAL);
        }
        finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The frame is inflated without attaching, then appended, so the EditText declared in XML
        // is still child 0 when findEditTextChild looks for it.
        View layoutView =  inflater.inflate(R.layout.eet_layout, this, false);
        addView(layoutView);
        editTextLayout=findViewById(R.id.eet_editTextLayout);
        labelTextView=findViewById(R.id.eet_label);
        errorTextView=findViewById(R.id.eet_error);
        image=findViewById(R.id.eet_image);
        ViewGroup layout=findViewById(R.id.eet_frameLayout);
        animatedBack =findViewById(R.id.eet_animatedBack);
        // Only child 0 is checked; if it is not an EditText the method stops here, leaving
        // animations and listeners unset.
        editText=findEditTextChild();
        if(editText==null)
            return;
        // A view can have only one parent, so it must leave this layout before being added to
        // editTextLayout; it stays hidden until expand.
        removeView(editText);
        editTextLayout.addView(editText);
        editTextLayout.setVisibility(GONE);

        // alpha is 0, so the background is transparent
        editText.setBackgroundColor(4);
        // The hint is moved into the label so it is not drawn twice; the label then acts as the
        // field's title in both states.
        if(editText.getHint()!=null){
            labelTextView.setText(editText.getHint());
            editText.setHint("");
        }
        labelTextView.bringToFront();
        setAttributes();
        expand= AnimationUtils.loadAnimation(context, R.anim.eet_expand);
        reduce= AnimationUtils.loadAnimation(context, R.anim.eet_reduce);
        expandBack= AnimationUtils.loadAnimation(context, R.anim.eet_expandback);
        reduceback= AnimationUtils.loadAnimation(context, R.anim.eet_reduceback);
        slideUp= AnimationUtils.loadAnimation(context, R.anim.eet_text_slideup);
        slideDown= AnimationUtils.loadAnimation(context, R.anim.eet_text_slidedown);
        alphaFull= AnimationUtils.loadAnimation(context, R.anim.eet_alpha_full);
        alphaNull= AnimationUtils.loadAnimation(context, R.anim.eet_alpha_null);
        // Started once so the background begins in its collapsed look.
        animatedBack.startAnimation(reduceback);

        // Every direct child of the frame gets the same handler, which does nothing while
        // disabled. When already expanded, the click refocuses and shows the keyboard before
        // toggle tries to collapse; reduce refuses while text is present, so a filled field stays
        // open and focused.
        for(int i=0;i<layout.getChildCount();i++){
            View child = layout.getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isDisable) {
                        if(isExpanded) if(editText!=null) {
                            editText.requestFocus();
                            InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                        toggle();
                    }
                }
            });
        }

        // Losing focus attempts a collapse under reduce's conditions; gaining focus, for example
        // by keyboard navigation, expands a collapsed field.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) reduce();
                else if(!isExpanded) expand();
            }
        });
    }

    private void toggle(){
        if(isExpanded) reduce();
        else expand();
    }

    /**
     * The guard makes repeated calls harmless. isExpanded is set before requestFocus, so the focus
     * listener that fires sees the field as expanded and does not call expand again.
     */
    private void expand(){
        if(!isExpanded) {
            editTextLayout.setVisibility(VISIBLE);
            editTextLayout.startAnimation(expand);
            animatedBack.startAnimation(expandBack);
            labelTextView.startAnimation(slideUp);
            isExpanded = true;
            if(editText!=null) editText.requestFocus();
            InputMethodManager imm =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Collapses only when expanded, the trimmed text is empty and no error is shown. For example "
     * " trims to empty and collapses, while "a" keeps the field open.
     */
    private void reduce(){
        if(isExpanded && TextUtils.isEmpty(editText.getText().toString().trim()) && !hasError) {
            editTextLayout.startAnimation(reduce);
            editTextLayout.setVisibility(GONE);
            animatedBack.startAnimation(reduceback);
            labelTextView.startAnimation(slideDown);
            isExpanded = false;
        }
    }

    /**
     * Returns null when there are no children or the first child is not an EditText.
     */
    protected EditText findEditTextChild(){
        if(getChildCount()>0 && getChildAt(0) instanceof EditText){
            return (EditText)getChildAt(0);
        }
        return null;
    }

    /**
     * The error icon is loaded now but hidden until an error is shown.
     */
    private void setAttributes(){
        labelTextView.setTextColor(textColor);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        Typeface tf = MZCustomFontUtils.selectTypeface(getContext(), textStyle, fontType);
        labelTextView.setTypeface(tf);
        errorTextView.setTypeface(tf);
        errorTextView.setTextColor(errorColor);
        if(isDisable) animatedBack.setBackgroundColor(disableBackgroundColor);
        else animatedBack.setBackgroundColor(standardBackColor);
        editTextLayout.setBackgroundColor(editTextBackColor);
        Utils.setImage(image, errorImage);
        image.setVisibility(View.GONE);
    }

    /**
     * A non-empty message updates the text on every call, but the fade-in and red background run
     * only on the change from no error to error, so repeated invalid keystrokes do not replay
     * them. The field is expanded so the error is visible. A null or empty message clears the
     * error and also detaches the pattern watcher, so validation stops until setError is called
     * again.
     */
    public void setErrorTextView(String message) {
        if(message==null) message="";
        if(!message.isEmpty()){
            errorTextView.setText(message);
            if(!hasError) {
                errorTextView.startAnimation(alphaFull);
                animatedBack.setBackgroundColor(errorColor);
                image.setVisibility(View.VISIBLE);
                image.startAnimation(alphaFull);
            }
            hasError=true;
            if(!isExpanded) expand();
        }else{
            if(hasError) noError();
            if(textWatcher!=null) editText.removeTextChangedListener(textWatcher);
            textWatcher=null;
        }
    }

    /**
     * Each call replaces any previous watcher, so only one validator is active. Checking starts at
     * the next text change, not against the current content.
     */
    public void setError(String errorMess, String errorPattern)
    {
        hasErrorPattern = true;
        this.errorMess = errorMess;
        this.errorPattern = errorPattern;

        if(textWatcher!=null) editText.removeTextChangedListener(textWatcher);

        textWatcher =new MyTextWatcher();
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * The entire current text must match, because matches is used rather than find. With pattern
     * "[0-9]+", "12" is valid, while "12a" and the empty string show errorMess.
     */
    private class MyTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content=editText.getText().toString();
            Pattern p = Pattern.compile(errorPattern);
            Matcher m = p.matcher(content);
            boolean isValid = m.matches();
            if(!isValid)
            {
                setErrorTextView(errorMess);
            }
            else noError();
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * The views are faded out only when expanded, but hasError is cleared in either case, which
     * lets reduce collapse again.
     */
    private void noError(){
        if(isExpanded){
            errorTextView.startAnimation(alphaNull);
            animatedBack.setBackgroundColor(standardBackColor);
            image.startAnimation(alphaNull);
            image.setVisibility(View.GONE);
        }
        hasError=false;
    }

    public boolean isDisable() {
        return isDisable;
    }
    /**
     * Only the background colour changes here; the frame's click handler reads isDisable on each
     * click.
     */
    public void setDisable(boolean isDisable) {
        this.isDisable = isDisable;
        if(this.isDisable) animatedBack.setBackgroundColor(disableBackgroundColor);
        else animatedBack.setBackgroundColor(standardBackColor);
    }
    public int getDisableBackgroundColor() {
        return disableBackgroundColor;
    }
    public void setDisableBackgroundColor(int disableBackgroundColor) {
        this.disableBackgroundColor = disableBackgroundColor;
        if(isDisable) animatedBack.setBackgroundColor(this.disableBackgroundColor);
        else animatedBack.setBackgroundColor(standardBackColor);
    }
    public boolean hasError() {
        return hasError;
    }
    public int getErrorColor() {
        return errorColor;
    }
    /**
     * Only the error text colour updates at once; the background takes the new colour the next
     * time an error appears.
     */
    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
        errorTextView.setTextColor(this.errorColor);
    }
    public int getErrorImage() {
        return errorImage;
    }
    public void setErrorImage(int errorImage) {
        this.errorImage = errorImage;
        Utils.setImage(image, this.errorImage);
    }
    public int getTextColor() {
        return textColor;
    }
    /**
     * Applies to the label only, not to the EditText's own text.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        labelTextView.setTextColor(this.textColor);
        invalidate();
        requestLayout();
    }
    public int getTextSize() {
        return textSize;
    }
    /**
     * The value is treated as pixels, matching the attribute read in initAttrs.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        invalidate();
        requestLayout();
    }
    public int getEditTextBackColor() {
        return editTextBackColor;
    }
    public void setEditTextBackColor(int editTextBackColor) {
        this.editTextBackColor = editTextBackColor;
        editTextLayout.setBackgroundColor(this.editTextBackColor);
        invalidate();
        requestLayout();
    }
    public int getStandardBackColor() {
        return standardBackColor;
    }
    /**
     * The colour is applied at once, even while disabled or in error, until the next state change
     * recolours the background.
     */
    public void setStandardBackColor(int standardBackColor) {
        this.standardBackColor = standardBackColor;
        animatedBack.setBackgroundColor(this.standardBackColor);
        invalidate();
        requestLayout();
    }
    public String getErrorMess() {
        return errorMess;
    }
    /**
     * Only the field is stored. An active watcher reads it on each change, so the new message
     * appears on the next invalid keystroke, not immediately.
     */
    public void setErrorMess(String errorMess) {
        this.errorMess = errorMess;
    }
}
