/*
 * Shows a non-cancelable confirmation dialog with a participant's photo and name, and reports the
 * user's yes or no to a listener. The constructor inflates the layout, widens the window, binds
 * the views and fills them through initUi. Each click handler closes the dialog first and then
 * calls the listener. Callers must call show() themselves after constructing it.
 */
package com.drabelia.viteinscrit.widgets;

import static com.drabelia.viteinscrit.constants.Constants.DIALOG_MARGIN;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabelia.droidcandies.mz_ui.customfonts.MZTextView;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.managers.PicassoManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckDialog
{
    @BindView(R.id.widget_check_participantPhoto)
    protected CircleImageView participantPhotoImageView;

    @BindView(R.id.widget_check_participantName)
    protected MZTextView participantNameTextView;

    private Dialog dialog;
    private Context context;
    private CustomDialogListener listener;

    public CheckDialog(Context context, String name, String photo, CustomDialogListener listener)
    {
        this.listener = listener;
        dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_dialog_check);
        // The back key does not cancel the dialog, so only the yes and no buttons close it.
        dialog.setCancelable(false);
        this.context = context;

        WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starting from the window's current attributes means only the width, height and margin
        // below change.
        windowManagerLayoutParams.copyFrom(window.getAttributes());
        windowManagerLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Android reads horizontalMargin as a fraction of the container's width, not as pixels.
        windowManagerLayoutParams.horizontalMargin = DIALOG_MARGIN;
        window.setAttributes(windowManagerLayoutParams);
        // Binding needs the content view set above, and it must come before initUi, which uses the
        // bound views.
        ButterKnife.bind(this, dialog);
        initUi(name, photo);
    }

    /**
     * A non-empty photo path is prefixed with the server base from the system property
     * viteinscrit.server, or its built-in default, so "p/12.jpg" becomes base + "p/12.jpg" and
     * loads with the grey placeholder. A null or empty photo gets that placeholder set directly. A
     * null name leaves the layout's text unchanged.
     */
    public void initUi(String name, String photo)
    {

        String photoURL = "";

        if (!TextUtils.isEmpty(photo))
        {
            photoURL = System.getProperty("viteinscrit.server", "https://viteinscrit.com/") + photo;
        }

        if (!TextUtils.isEmpty(photoURL))
        {
            PicassoManager.loadImage(context, photoURL, participantPhotoImageView, R.drawable.placeholder_grey_small);
        }
        else
        {
            participantPhotoImageView.setImageResource(R.drawable.placeholder_grey_small);
        }

        if (name != null)
        {
            participantNameTextView.setText(name);
        }
    }

    @OnClick(R.id.widget_check_no)
    public void onClickNegativeBtn()
    {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed. With a null listener the click only closes it.
        dismiss();
        if (listener != null)
        {
            listener.onNegativeBtnClick();
        }
    }

    @OnClick(R.id.widget_check_yes)
    public void onClickPositiveBtn()
    {
        dismiss();

        if (listener != null)
        {
            listener.onPositiveBtnClick();
        }
    }

    public void show()
    {
        dialog.show();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public interface CustomDialogListener
    {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }
}
