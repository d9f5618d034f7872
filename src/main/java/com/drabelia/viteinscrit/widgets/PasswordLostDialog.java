/*
 * Asks for an email in a non-cancelable, full-width dialog and hands the entered text to a
 * listener. The constructor sets up the window and views. The cancel handler hides the keyboard,
 * closes the dialog and notifies the listener. The ask handler first checks the text against
 * Android's email pattern: on a match it does the same and passes the email along, otherwise it
 * shows a toast and keeps the dialog open.
 */
package com.drabelia.viteinscrit.widgets;

import static com.drabelia.viteinscrit.constants.Constants.DIALOG_MARGIN;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabelia.droidcandies.mz_ui.customfonts.MZEditText;
import com.drabelia.viteinscrit.R;
import com.drabelia.viteinscrit.utils.Utils;

public class PasswordLostDialog
{
    @BindView(R.id.widget_password_email)
    protected MZEditText emailEditText;

    private Dialog dialog;
    private Context context;
    private PasswordLostDialogListener listener;

    public PasswordLostDialog(Context context, PasswordLostDialogListener listener)
    {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_dialog_password_lost);
        dialog.setCancelable(false);
        this.context = context;

        WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        windowManagerLayoutParams.copyFrom(window.getAttributes());
        windowManagerLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerLayoutParams.horizontalMargin = DIALOG_MARGIN;
        window.setAttributes(windowManagerLayoutParams);
        // This must follow setContentView, since it looks up the email field and both buttons
        // inside the dialog.
        ButterKnife.bind(this, dialog);
    }

    @OnClick(R.id.widget_password_cancel)
    public void onClickNegativeBtn()
    {
        // The keyboard is hidden through the email field while that field is still in the shown
        // dialog; only then does the dialog close and the listener get called.
        Utils.INSTANCE.hideKeyBoard(context, emailEditText);
        dismiss();

        if (listener != null)
        {
            listener.onNegativeBtnClick();
        }
    }

    @OnClick(R.id.widget_password_ask)
    public void onClickPositiveBtn()
    {
        if (TextUtils.isEmpty(emailEditText.getText()) || Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches())
        {
            Utils.INSTANCE.hideKeyBoard(context, emailEditText);
            dismiss();
            if (listener != null)
            {
                listener.onPositiveBtnClick(emailEditText.getText().toString());
            }
        }
        else
        {
            // On invalid text nothing is dismissed and the listener is not called, so the user can
            // correct the field and tap again.
            Toast.makeText(context, R.string.activity_login_error_email, Toast.LENGTH_SHORT).show();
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

    public interface PasswordLostDialogListener
    {
        void onNegativeBtnClick();

        void onPositiveBtnClick(String email);
    }
}
