/*
 * Builds a header view that stacks a center-cropped image under a title text, all within one
 * FrameLayout. The constructor runs init to create and add both children, then applies the title
 * and the image resource. The title sits at the bottom-end corner, with padding and text size
 * taken from the library's default dimensions. setBackgroundResource is overridden so the image
 * goes into the child ImageView. The other methods pass text, size, gravity and padding straight
 * through to the TextView.
 */
package com.drabelia.droidcandies.mz_ui.menus.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabelia.droidcandies.mz_ui.R;

public class MZStandardHeader extends FrameLayout {
    private TextView titleTextView;
    private String headerText;

    private ImageView background;

    /**
     * init must run first because setHeaderText and setBackgroundResource both use the children
     * that init creates.
     */
    public MZStandardHeader(Context context, String title, int backgroundResource){
        super(context);

        this.init(context);

        this.setHeaderText(title);
        this.setBackgroundResource(backgroundResource);
    }


    private void init(Context context){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.titleTextView = new TextView(context);
        this.background = new ImageView(context);

        this.background.setLayoutParams(params);
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.background.setAdjustViewBounds(true);


        this.titleTextView.setGravity(Gravity.END | Gravity.BOTTOM);
        int defaultPading = (int) getResources().getDimension(R.dimen.mz_ui_defaultPadding);
        this.titleTextView.setPadding(defaultPading,defaultPading,defaultPading,defaultPading);
        // getDimensionPixelSize already returns pixels, so the unit is COMPLEX_UNIT_PX to keep the
        // size from being scaled a second time.
        this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.mz_ui_defaultTextSize));

        // The background is added first so it is drawn beneath the title, which is added after it.
        this.addView(this.background);
        this.addView(this.titleTextView);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // The image goes into the cropped ImageView child, not the frame's own background, so it
        // scales with CENTER_CROP.
        this.background.setImageResource(resId);
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;

        // The field keeps the string as passed, and getHeaderText returns it rather than reading
        // it back from the TextView.
        this.titleTextView.setText(this.headerText);
    }

    public void setHeaderTextSize(int unit, float size){
        this.titleTextView.setTextSize(unit, size);
    }

    public float getHeaderTextSize(){
        // This is always in pixels, whatever unit was given to setHeaderTextSize.
        return this.titleTextView.getTextSize();
    }

    public void setHeaderTextGravity(int gravity){
        this.titleTextView.setGravity(gravity);
    }

    public int getHeaderTextGravity(){
        return this.titleTextView.getGravity();
    }

    public void setHeaderTextPadding(int left, int top, int right, int bottom){
        this.titleTextView.setPadding(left, top, right, bottom);
    }

    public int getHeaderTextPaddingLeft(){
        return this.titleTextView.getPaddingLeft();
    }

    public int getHeaderTextPaddingRight(){
        return this.titleTextView.getPaddingRight();
    }

    public int getHeaderTextPaddingTop(){
        return this.titleTextView.getPaddingTop();
    }

    public int getHeaderTextPaddingBottom(){
        return  this.titleTextView.getPaddingBottom();
    }
}
