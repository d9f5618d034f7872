/*
 * Robolectric tests of the mz_ui widgets: the clear icon of MZClearEditText, the label, expansion
 * and error of MZDesignEditText and MZExpandedEditText, text sizes given in pixels, the layout of
 * MZStandardHeader, and the font chosen by cf_fontType. setUp gives each test a fresh activity
 * whose content is a vertical LinearLayout that the widgets are added to. Attributes come from
 * Robolectric's attribute-set builder. withField supplies the inner EditText, and the test calls
 * onFinishInflate itself. idle advances the main looper so posted work and animations end before
 * the checks.
 */
package com.drabelia.droidcandies.mz_ui.animatedEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabelia.droidcandies.mz_ui.R;
import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.droidcandies.mz_ui.menus.views.MZStandardHeader;
import com.drabelia.droidcandies.mz_ui.others.MZClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.time.Duration;

/**
 * The widgets of com.drabelia.droidcandies.mz_ui, built as a layout inflater builds them: the
 * attributes, the field given as first child, then onFinishInflate.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Recreated in setUp before each test, so no widget carries over between tests.
     */
    private Activity activity;
    private LinearLayout content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(content);
    }

    private void idle() {
        // One second of looper time lets the label and error animations finish, so scale and alpha
        // are read at their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The field's hint is what the widget later takes as its label; the field is added before the
     * widget joins the layout.
     */
    private <V extends FrameLayout> V withField(V widget, String hint) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        widget.addView(field);
        content.addView(widget);
        return widget;
    }

    private static String fontFile(Typeface typeface) {
        // For typefaces made by createFromAsset, the shadow's family name is the asset path, so
        // checks compare file paths such as fonts/GillSans.ttf.
        return ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void clearIconShowsWithTextAndEmptiesTheField() {
        MZClearEditText field = new MZClearEditText(activity, Robolectric.buildAttributeSet().build());
        // A fixed width of 600 gives the field a real size once idle has laid it out, so the touch
        // x can be placed on the icon.
        content.addView(field, new LinearLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
        // Slot 2 of getCompoundDrawables is the right-hand drawable, where the clear icon sits
        // while the field has text.
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("Gala");
        assertNotNull(field.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // With width 600, x is 595, 5 pixels inside the right edge and so on the icon, vertically
        // centred.
        float x = field.getWidth() - 5, y = field.getHeight() / 2f;
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clear happens only after both the down and the up events are sent at the same point.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void designEditTextTakesTheHintAsLabelExpandsAndShowsItsError() {
        // A label scale of 0.5 becomes the label's scale once the widget has expanded.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.det_labelScale, "0.5").build();
        MZDesignEditText widget = withField(new MZDesignEditText(activity, attrs), "Code");
        widget.onFinishInflate();
        TextView label = widget.findViewById(R.id.det_label);
        EditText field = (EditText) ((ViewGroup) widget.findViewById(R.id.det_editTextLayout)).getChildAt(0);
        assertEquals("Code", label.getText().toString());
        // The field's hint is emptied once the label has taken it.
        assertEquals("", field.getHint().toString());
        widget.setUnfocusBackgroundColor(Color.BLUE);
        GradientDrawable collapsed = (GradientDrawable) widget.findViewById(R.id.det_editTextLayout).getBackground();
        // The unfocused background colour is checked on the GradientDrawable of the field's
        // layout.
        assertEquals(Color.BLUE, collapsed.getColor().getDefaultColor());

        label.performClick();
        idle();
        assertEquals(0.5f, label.getScaleX(), 0.01f);

        // The Java string holds the regex \d{4}, so exactly four digits pass.
        widget.setError("Quatre chiffres", "\\d{4}");
        TextView error = widget.findViewById(R.id.det_error);
        // "12" fails the pattern, so after idle the message is shown at alpha 1; "1234" passes and
        // fades it to 0.
        field.setText("12");
        idle();
        assertEquals("Quatre chiffres", error.getText().toString());
        assertEquals(1f, error.getAlpha(), 0.01f);
        field.setText("1234");
        idle();
        assertEquals(0f, error.getAlpha(), 0.01f);

        // an empty message ends the pattern, even with no error shown
        widget.setError("");
        field.setText("12");
        idle();
        assertEquals(0f, error.getAlpha(), 0.01f);
    }

    @Test
    public void expandedEditTextTakesTheHintAsLabelExpandsAndShowsItsError() {
        // cf_fontType set on the container reaches the label; with no bold textStyle the plain
        // Gill Sans file is chosen.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.cf_fontType, "gillSans").build();
        MZExpandedEditText widget = withField(new MZExpandedEditText(activity, attrs), "Email");
        widget.onFinishInflate();
        TextView label = widget.findViewById(R.id.eet_label);
        View fieldLayout = widget.findViewById(R.id.eet_editTextLayout);
        EditText field = (EditText) ((ViewGroup) fieldLayout).getChildAt(0);
        assertEquals("Email", label.getText().toString());
        assertEquals("fonts/GillSans.ttf", fontFile(label.getTypeface()));
        assertEquals(View.GONE, fieldLayout.getVisibility());

        // The field's layout starts GONE, and a click on the label shows it.
        label.performClick();
        assertEquals(View.VISIBLE, fieldLayout.getVisibility());

        widget.setError("Adresse invalide", ".+@.+");
        ImageView image = widget.findViewById(R.id.eet_image);
        // No idle is needed here: the error text and the image are checked as soon as the text is
        // set.
        field.setText("agent");
        assertEquals("Adresse invalide", ((TextView) widget.findViewById(R.id.eet_error)).getText().toString());
        assertEquals(View.VISIBLE, image.getVisibility());
        field.setText("agent@example.com");
        assertEquals(View.GONE, image.getVisibility());

        // An empty message stops the check, so a failing address no longer shows the image.
        widget.setErrorTextView("");
        field.setText("agent");
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textSizesInPixelsStayInPixelsOnADenseScreen() {
        MZDesignEditText design = withField(new MZDesignEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.det_textSize, "30px").build()), "Code");
        design.onFinishInflate();
        assertEquals(30f, ((TextView) design.findViewById(R.id.det_label)).getTextSize(), 0.01f);
        MZExpandedEditText expanded = withField(new MZExpandedEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.eet_textSize, "30px").build()), "Email");
        expanded.onFinishInflate();
        assertEquals(30f, ((TextView) expanded.findViewById(R.id.eet_label)).getTextSize(), 0.01f);
        MZStandardHeader header = new MZStandardHeader(activity, "Programme", com.drabelia.viteinscrit.R.drawable.placeholder_medium);
        // A header built from code uses the mz_ui_defaultTextSize dimension in pixels as its text
        // size.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.mz_ui_defaultTextSize), header.getHeaderTextSize(), 0.01f);
    }

    @Test
    public void standardHeaderShowsItsTitleOverItsImage() {
        MZStandardHeader header = new MZStandardHeader(activity, "Programme", com.drabelia.viteinscrit.R.drawable.placeholder_medium);
        // The image is child 0 and the title child 1, so the title is drawn over the image.
        assertTrue(header.getChildAt(0) instanceof ImageView);
        assertNotNull(((ImageView) header.getChildAt(0)).getDrawable());
        assertEquals("Programme", ((TextView) header.getChildAt(1)).getText().toString());
    }

    @Test
    public void fontTypeChoosesTheFontOfATextView() {
        MZTextView gillSans = new MZTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cf_fontType, "gillSans").addAttribute(android.R.attr.textStyle, "bold").build());
        assertEquals("fonts/GillSans-Bold.ttf", fontFile(gillSans.getTypeface()));
        MZTextView normal = new MZTextView(activity, Robolectric.buildAttributeSet().build());
        // Without cf_fontType the typeface may be null, which is compared as null and never equals
        // the Gill Sans path.
        assertNotEquals("fonts/GillSans.ttf", normal.getTypeface() == null ? null : fontFile(normal.getTypeface()));
    }
}
