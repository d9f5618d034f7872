/*
 * Wraps an EditText declared as the first XML child in a floating-label frame whose label,
 * background and error row animate between a collapsed and an expanded state. initAttrs reads
 * styled attributes into fields and builds three GradientDrawables; onFinishInflate then inflates
 * det_layout, moves the EditText into it, turns its hint into the label and wires click and focus
 * listeners. expand and reduce share the isExpanded and hasError flags, and reduce refuses to
 * collapse while text or an error is present. Errors come either from setError calls or from a
 * TextWatcher that matches the whole text against a regex.
 */
package com.drabelia.droidcandies.mz_ui.animatedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.utils.MZCustomFontUtils;
import com.drabelia.droidcandies.mz_ui.utils.Utils;

import java.util.regex.Pattern;

public class MZDesignEditText extends FrameLayout {

	/**
	 * Revalidates on each text change by compiling errorPattern and matching the entire text, so
	 * the pattern "[0-9]+" accepts "12" but flags "12a". A null or empty errorMess sends setError
	 * down its clearing branch, which detaches this watcher.
	 */
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String text = editText.getText().toString();
			if (!Pattern.compile(errorPattern).matcher(text).matches())
				setError(errorMess);
			else
				noError();
		}

	}

	protected ViewGroup editTextLayout;

	protected EditText editText;
	protected TextView label;
	protected ImageView image;
	protected TextView error;
	protected int labelPadding;
	protected int borderColor;
	protected int borderWidth;
	protected int focusBackgroundColor;
	protected int unfocusBackgroundColor;
	protected int errorColor;
	protected int labelColor;
	protected float textSize;
	protected int textStyle;
	protected GradientDrawable border;
	protected GradientDrawable errorBorder;
	protected GradientDrawable unfocusBackground;

	/**
	 * True once expand has run and until reduce succeeds; the click, focus and setError paths all
	 * branch on it.
	 */
	protected boolean isExpanded = false;
	protected boolean hasError = false;
	protected boolean hasErrorPattern = false;
	protected String errorPattern = null;
	protected String errorMess = null;
	/**
	 * At most one watcher is attached: setError(String, String) removes the previous one before
	 * adding a new one.
	 */
	protected MyTextWatcher textWatcher = null;

	protected int errorImage;
	protected boolean isRound;

	protected float scale;

	protected boolean isDisable;
	protected int disableBackgroundColor;

	protected int fontType;

	public MZDesignEditText(Context context) {
		super(context);
	}

	public MZDesignEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
	}

	public MZDesignEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
	}

	/**
	 * Stays -1 until onFinishInflate reads the label's top margin, which expand uses as the upward
	 * slide distance.
	 */
	protected int labelTopMargin = -1;

	/**
	 * Creates the three drawables before reading attributes so that setAttributes and
	 * changeDrawableColor can style them later.
	 */
	public void initAttrs(Context context, AttributeSet attrs) {
		border = new GradientDrawable();
		errorBorder = new GradientDrawable();
		unfocusBackground = new GradientDrawable();

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.MZDesignEditText, 0, 0);

		try {
			// COMPLEX_UNIT_PX leaves the value unscaled, so the default is 18 raw pixels, unlike
			// the dp defaults below.
			int defaultTextSize = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, 18, getResources()
							.getDisplayMetrics());
			textSize = a.getDimensionPixelSize(
					R.styleable.MZDesignEditText_det_textSize, defaultTextSize);
			labelColor = a.getColor(R.styleable.MZDesignEditText_det_textColor,
					Color.BLACK);

			unfocusBackgroundColor = a.getColor(
					R.styleable.MZDesignEditText_det_unfocus_backgroundColor,
					Color.LTGRAY);

			// 10dp becomes 20 px on a density-2.0 screen; the 2dp border default likewise becomes
			// 4 px.
			int defaultLabelPadding = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
							.getDisplayMetrics());
			labelPadding = a.getDimensionPixelSize(
					R.styleable.MZDesignEditText_det_labelPadding,
					defaultLabelPadding);

			int defaultBorderWidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
							.getDisplayMetrics());
			borderColor = a.getColor(
					R.styleable.MZDesignEditText_det_borderColor, ResourcesCompat.getColor(getResources(),
							android.R.color.holo_green_light, null));

			borderWidth = a.getDimensionPixelSize(
					R.styleable.MZDesignEditText_det_borderWidth,
					defaultBorderWidth);

			focusBackgroundColor = a.getColor(
					R.styleable.MZDesignEditText_det_focus_backgroundColor,
					Color.WHITE);

			errorColor = a.getColor(
					R.styleable.MZDesignEditText_det_errorColor, ResourcesCompat.getColor(getResources(),
							android.R.color.holo_red_dark, null));

			errorImage = a.getResourceId(
					R.styleable.MZDesignEditText_det_errorImage,
					android.R.drawable.ic_dialog_alert);

			isRound = a.getBoolean(R.styleable.MZDesignEditText_det_isRound,
					false);

			scale = a.getFloat(R.styleable.MZDesignEditText_det_labelScale,
					0.7f);

			isDisable = a.getBoolean(R.styleable.MZDesignEditText_det_isDisable,
					false);

			disableBackgroundColor = a
					.getColor(
							R.styleable.MZDesignEditText_det_disableBackgroundColor,
							Color.DKGRAY);

			// textStyle belongs to the android namespace, not to the MZDesignEditText styleable,
			// so it is read from the raw attribute set.
			String namespace = "http://schemas.android.com/apk/res/android";
			textStyle = attrs.getAttributeIntValue(namespace, "textStyle", Typeface.NORMAL);

			fontType = a.getInt(R.styleable.MZDesignEditText_cf_fontType, MZCustomFontUtils.FONT_NORMAL);
		} finally {
			// Runs in finally so the TypedArray is recycled even if reading an attribute throws.
			a.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with attachToRoot false and then added, so the layout is appended after any XML
		// children and the declared EditText stays at index 0, where findEditTextChild looks.
		View estView = inflater.inflate(R.layout.det_layout, this, false);
		addView(estView);

		editTextLayout = this.findViewById(R.id.det_editTextLayout);
		label = this.findViewById(R.id.det_label);
		error = this.findViewById(R.id.det_error);
		image = this.findViewById(R.id.det_error_image);

		ViewGroup frame = this.findViewById(R.id.det_frame);
		editText = findEditTextChild();
		// Without an EditText child, the rest of the setup is skipped: no styling, no listeners.
		if (editText == null)
			return;
		removeView(editText);
		editTextLayout.addView(editText);

		// A top-left pivot makes the label shrink toward its left edge, so it stays aligned with
		// the text as it floats up.
		ViewCompat.setPivotX(label, 0);
		ViewCompat.setPivotY(label, 0);
		if (editText.getHint() != null) {
			label.setText(editText.getHint());
			// Clearing the hint keeps it from being drawn under the label, which now shows the
			// same text.
			editText.setHint("");
		}
		label.bringToFront();
		// The cast requires the label's parent in det_layout to be a FrameLayout.
		labelTopMargin = FrameLayout.LayoutParams.class.cast(
				label.getLayoutParams()).topMargin;

		// Initial collapsed alpha is 0.5, while reduce later fades to 0.3.
		editTextLayout.setAlpha(.5f);

		editText.setBackgroundColor(Color.TRANSPARENT);
		error.setAlpha(0);
		image.setAlpha(0);
		image.setScaleX(.3f);
		image.setScaleY(.3f);

		setAttributes();

		// Must follow setAttributes, which sets the label size: an 18 px label with scale 0.7
		// gives 12.6 px error text.
		error.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize()
				* scale);

		for (int i = 0; i < frame.getChildCount(); i++) {
			View v = frame.getChildAt(i);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When already expanded, focus and keyboard are requested before toggle calls
					// reduce; if reduce refuses because of text or an error, the field stays open
					// and focused.
					if (!isDisable) {
						if (isExpanded && editText != null) {
							editText.requestFocus();
							InputMethodManager inputMethodManager = (InputMethodManager) getContext()
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputMethodManager.showSoftInput(editText,
									InputMethodManager.SHOW_IMPLICIT);
						}

						toggle();
					}
				}
			});
		}

		editText.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				// Losing focus only collapses an empty, error-free field; gaining focus expands a
				// collapsed one.
				if (!b)
					reduce();
				else if (!isExpanded)
					expand();
			}
		});
	}

	private void toggle() {
		if (isExpanded) {
			reduce();
		} else {
			expand();
		}
	}

	private void expand() {
		if (isExpanded || isDisable)
			return;

		// The error border is chosen here because setError sets hasError before calling expand.
		if (hasError)
			Utils.setBackgroundAPI(editTextLayout, errorBorder);
		else
			Utils.setBackgroundAPI(editTextLayout, border);
		ViewCompat.animate(editTextLayout).alpha(1f).setDuration(300);

		// Fades the label and scales it by scale while sliding it up by its top margin; a 30 px
		// margin moves it 30 px up to the frame's top edge.
		ViewCompat.animate(label).alpha(0.4f).scaleX(scale).scaleY(scale)
				.translationY(-labelTopMargin).setDuration(300);

		if (editText != null)
			editText.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText,
				InputMethodManager.SHOW_IMPLICIT);
		isExpanded = true;

	}

	private void reduce() {
		// Keeps the label floated while the trimmed text is non-blank or an error is shown, so the
		// label never covers content or an error.
		if (!isExpanded || !TextUtils.isEmpty(editText.getText().toString().trim())
				|| this.hasError)
			return;

		ViewCompat.animate(label).alpha(1f).scaleX(1f).scaleY(1f)
				.translationY(0).setDuration(300);
		Utils.setBackgroundAPI(editTextLayout, unfocusBackground);
		ViewCompat.animate(editTextLayout).alpha(.3f).setDuration(300);

		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's visibility instead of explicitly hiding it.
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_IMPLICIT, 0);

		editText.clearFocus();

		isExpanded = false;
	}

	protected EditText findEditTextChild() {
		// Only index 0 is checked; an EditText declared in any later position is not found.
		if (this.getChildCount() > 0 && this.getChildAt(0) instanceof EditText)
			return (EditText) this.getChildAt(0);
		else
			return null;
	}

	private void setAttributes() {
		label.setTextColor(labelColor);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		Typeface font = MZCustomFontUtils.selectTypeface(getContext(),
				textStyle, fontType);
		label.setTypeface(font);
		label.setPadding(labelPadding, 0, 0, 0);
		error.setPadding(0, 0, labelPadding, 0);
		error.setTextColor(errorColor);
		error.setTypeface(font);
		Utils.setImage(image, errorImage);

		if (isRound) {
			// One 50dp radius is applied to all three drawables so the shape does not change
			// between states.
			int borderRaidus = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
							.getDisplayMetrics());
			unfocusBackground.setCornerRadius(borderRaidus);
			border.setCornerRadius(borderRaidus);
			errorBorder.setCornerRadius(borderRaidus);
		}

		if (isDisable)
			unfocusBackground.setColor(disableBackgroundColor);
		else
			unfocusBackground.setColor(unfocusBackgroundColor);

		Utils.setBackgroundAPI(editTextLayout, unfocusBackground);

		changeDrawableColor();
	}

	public void changeDrawableColor() {
		// Null checks cover a view whose drawables were never created by initAttrs. Both borders
		// share borderWidth; only the stroke colour differs, and the fill follows the disabled
		// flag.
		if (border != null) {
			border.setStroke(borderWidth, borderColor);
			if (isDisable)
				border.setColor(disableBackgroundColor);
			else
				border.setColor(focusBackgroundColor);
		}
		if (errorBorder != null) {
			errorBorder.setStroke(borderWidth, errorColor);
			if (isDisable)
				errorBorder.setColor(disableBackgroundColor);
			else
				errorBorder.setColor(focusBackgroundColor);
		}
	}

	public void setError(String error) {
		// Null is treated as empty, which clears the error.
		if (error == null)
			error = "";

		if (!error.isEmpty()) {
			this.error.setText(error);
			// Animations run only on the transition into the error state, so repeated calls only
			// swap the message.
			if (!this.hasError) {
				ViewCompat.animate(this.error).alpha(1f).setDuration(300);
				Utils.setBackgroundAPI(editTextLayout, errorBorder);

				ViewCompat.animate(image).alpha(1f).scaleX(1f).scaleY(1f)
						.setDuration(300);
			}
			this.hasError = true;
			if (!isExpanded)
				expand();
		} else {
			if (this.hasError)
				noError();
			// Clearing an error also detaches the pattern watcher, ending automatic validation
			// until setError(String, String) is called again.
			if (textWatcher != null)
				editText.removeTextChangedListener(textWatcher);
			textWatcher = null;
		}
	}

	/**
	 * Validation starts at the next text change; the current text is not checked here.
	 */
	public void setError(String errorMess, String errorPattern) {
		hasErrorPattern = true;
		this.errorMess = errorMess;
		this.errorPattern = errorPattern;
		if (textWatcher != null)
			editText.removeTextChangedListener(textWatcher);
		textWatcher = new MyTextWatcher();
		editText.addTextChangedListener(textWatcher);
	}

	private void noError() {
		// When collapsed, only the flag is cleared; the error visuals are faded out only while
		// expanded.
		if (isExpanded) {
			ViewCompat.animate(error).alpha(0f).setDuration(300);
			Utils.setBackgroundAPI(editTextLayout, border);

			ViewCompat.animate(image).alpha(0f).scaleX(.3f).scaleY(.3f)
					.setDuration(300);
		}
		this.hasError = false;
	}

	public boolean isDisable() {
		return isDisable;
	}

	public void setDisable(boolean isDisable) {
		// The collapsed background is reapplied even while expanded, replacing the focused border
		// until the next expand or error change.
		this.isDisable = isDisable;
		if (this.isDisable)
			unfocusBackground.setColor(disableBackgroundColor);
		else
			unfocusBackground.setColor(unfocusBackgroundColor);
		Utils.setBackgroundAPI(editTextLayout, unfocusBackground);
		changeDrawableColor();
	}

	public int getDisableBackgroundColor() {
		return disableBackgroundColor;
	}

	public void setDisableBackgroundColor(int disableBackgroundColor) {
		this.disableBackgroundColor = disableBackgroundColor;
		if (isDisable)
			unfocusBackground.setColor(this.disableBackgroundColor);
		else
			unfocusBackground.setColor(unfocusBackgroundColor);
		Utils.setBackgroundAPI(editTextLayout, unfocusBackground);
		changeDrawableColor();
	}

	public CharSequence getError() {
		return error.getText();
	}

	public boolean hasError() {
		return this.hasError;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		// Only the error text size changes immediately; the label uses the new scale on its next
		// expand.
		this.scale = scale;
		error.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize()
				* scale);
	}

	public boolean isRoud() {
		return isRound;
	}

	public int getErrorImage() {
		return errorImage;
	}

	public void setErrorImage(int errorImage) {
		this.errorImage = errorImage;
		Utils.setImage(image, this.errorImage);
		invalidate();
		requestLayout();
	}

	public int getErrorColor() {
		return errorColor;
	}

	public void setErrorColor(int errorColor) {
		this.errorColor = errorColor;
		changeDrawableColor();
		error.setTextColor(this.errorColor);
		invalidate();
		requestLayout();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
		changeDrawableColor();
		invalidate();
		requestLayout();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
		changeDrawableColor();
		invalidate();
		requestLayout();
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
		label.setTextColor(this.labelColor);
		invalidate();
		requestLayout();
	}

	public int getLabelPadding() {
		return labelPadding;
	}

	public void setLabelPadding(int labelPadding) {
		this.labelPadding = labelPadding;
		label.setPadding(this.labelPadding, 0, 0, 0);
		error.setPadding(0, 0, this.labelPadding, 0);
		invalidate();
		requestLayout();
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(int type, int textSize) {
		// Only the label is resized here; the error text keeps its earlier size until setScale
		// recomputes it.
		this.textSize = textSize;
		label.setTextSize(type, this.textSize);
		invalidate();
		requestLayout();
	}

	public int getUnfocusBackgroundColor() {
		return unfocusBackgroundColor;
	}

	public void setUnfocusBackgroundColor(int unfocusBackgroundColor) {
		this.unfocusBackgroundColor = unfocusBackgroundColor;
		// While disabled, the colour is stored but the fill keeps the disabled colour. While
		// expanded, the focused border stays and the new colour shows after the next successful
		// reduce.
		if (!isDisable)
			unfocusBackground.setColor(this.unfocusBackgroundColor);
		if (!isExpanded) {
			Utils.setBackgroundAPI(editTextLayout, unfocusBackground);
			invalidate();
			requestLayout();
		}
	}

}
