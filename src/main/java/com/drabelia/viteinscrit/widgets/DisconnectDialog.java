/*
 * Shows a non-cancelable yes/no dialog built from the disconnect layout and forwards the choice to
 * an optional listener. The constructor builds and binds the dialog; the click handlers dismiss it
 * before calling the listener. Callers display it with show().
 */
package com.drabelia.viteinscrit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drabelia.viteinscrit.R;

public class DisconnectDialog
{
    private Dialog dialog;
    private CustomDialogListener listener;

    public DisconnectDialog(Context context, CustomDialogListener listener)
    {
        this.listener = listener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_dialog_disconnect);
        dialog.setCancelable(false);
        // Only the two buttons are wired here; no fields are bound. The call must follow
        // setContentView so that the buttons already exist.
        ButterKnife.bind(this, dialog);
    }

    @OnClick(R.id.widget_disconnected_no)
    public void onClickNegativeBtn()
    {
        // The dialog closes before the listener is notified; with a null listener the click only
        // closes it.
        dismiss();

        if (listener != null)
        {
            listener.onNegativeBtnClick();
        }
    }

    @OnClick(R.id.widget_disconnected_yes)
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
