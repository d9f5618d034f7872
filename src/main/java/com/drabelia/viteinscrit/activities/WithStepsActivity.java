/*
 * Base activity that builds a tappable list of steps, remembers the chosen one and opens or closes
 * that list. addStepInScrollView adds one button per step. A tap calls setStepSelected, which
 * records the step, shows its name, closes the list through hideSteps and then asks
 * ManualInputActivity, DetailEventActivity or ScanActivity, whichever this instance is, to
 * refresh. showSteps and hideSteps toggle the list's visibility and flip the chevron. On
 * ScanActivity they also hide or restore its manual input button and scan counter.
 */
package com.drabelia.viteinscrit.activities;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.drabelia.droidcandies.mz_ui.customfonts.MZButton;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.models.Step;

public class WithStepsActivity extends ViteInscritActivity {

    /**
     * Step most recently chosen through setStepSelected; null until the first selection.
     */
    protected Step stepSelected;

    /**
     * Method to add a step as item in the step list
     */
    protected void addStepInScrollView(LinearLayout scrollViewContent, final Step step, final MZTextView selectedStepName, final ScrollView scrollView, final AppCompatImageView chevron){
        MZButton button = new MZButton(this);
        button.setText(step.getName());
        button.setGravity(Gravity.CENTER);
        button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.activity_login_connect_button, null));
        button.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        // The padding and margins below are plain pixel values, so their size on screen changes
        // with screen density.
        button.setPadding(18, 0, 18, 0);
        button.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/GillSans-Bold.ttf"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each button captures its own step, so a tap selects exactly that step and passes on the
        // same label, list and chevron.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStepSelected(step, selectedStepName, scrollView, chevron);
            }
        });
        button.setSelectAllOnFocus(true);
        params.setMargins(24, 30, 24, 30);
        button.setLayoutParams(params);

        scrollViewContent.addView(button);
    }

    /**
     * Method to set a step as selected in the step list
     */
    protected void setStepSelected(Step step, MZTextView selectedStepName, ScrollView scrollView, AppCompatImageView chevron){

        // Stored before the list is hidden and before any subclass refresh below is called.
        stepSelected = step;

        selectedStepName.setText(step.getName());

        hideSteps(scrollView, chevron);
        // The refresh is chosen by runtime type; any other subclass gets only the label change and
        // the closed list.
        if(this instanceof ManualInputActivity){
            ((ManualInputActivity)this).updateListContents();
        }

        if(this instanceof DetailEventActivity){
            ((DetailEventActivity)this).updateListContents();
        }

        if(this instanceof ScanActivity){
            ((ScanActivity)this).updateCountOfTicketsUsed();
        }

    }

    /**
     * Method to open the step list and rotate the chevron 180 degrees
     */
    protected void showSteps(ScrollView scrollView, AppCompatImageView chevron){
        scrollView.setVisibility(View.VISIBLE);
        // 180 degrees flips the chevron while the list is open; hideSteps sets it back to 0.
        chevron.setRotation(180);
        if(this instanceof ScanActivity){
            ((ScanActivity)this).buttonManualInput.setVisibility(View.GONE);
            ((ScanActivity)this).scanCounter.setVisibility(View.GONE);
        }
    }

    /**
     * Method to close the step list and return chevron to 0 degrees position
     */
    protected void hideSteps(ScrollView scrollView, AppCompatImageView chevron){
        scrollView.setVisibility(View.GONE);
        chevron.setRotation(0);
        if(this instanceof ScanActivity){
            ((ScanActivity)this).buttonManualInput.setVisibility(View.VISIBLE);
            ((ScanActivity)this).scanCounter.setVisibility(View.VISIBLE);
        }
    }

}
