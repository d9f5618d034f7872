/*
 * Builds a loading dialog with no title bar from the custom_loading_dialog layout, and updates two
 * text views inside it. getDialog must come first, because the update functions look up views that
 * only exist once setContentView has run; each update makes its view visible and sets its text.
 */
package com.drabelia.viteinscrit.widgets

import android.app.Activity
import android.app.Dialog
import android.view.View.VISIBLE
import android.view.Window
import android.widget.TextView
import com.drabelia.viteinscrit.R

class CustomLoadingDialog {
    companion object {
        fun getDialog(activity: Activity): Dialog {
            val loadingDialog = Dialog(activity)
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The back key and outside taps cannot dismiss it, so the caller must dismiss it.
            loadingDialog.setCancelable(false)

            loadingDialog.setContentView(R.layout.custom_loading_dialog)

            return loadingDialog

        }

        fun changeDialogParticipantsSync(dialog: Dialog, text: String) {
            // The cast throws if the dialog's layout has no view with this id.
            val tvTextCurrentAction = dialog.findViewById<android.view.View>(R.id.tvTextCurrentAction) as TextView
            tvTextCurrentAction.visibility = VISIBLE
            tvTextCurrentAction.text = text

        }

        fun changeDialogEvent(dialog: Dialog, currentEventName: String) {
            val tvCurrentEvent = dialog.findViewById<android.view.View>(R.id.tvTextcurrentEvent) as TextView
            tvCurrentEvent.visibility = VISIBLE
            tvCurrentEvent.text = currentEventName

        }
    }
}
