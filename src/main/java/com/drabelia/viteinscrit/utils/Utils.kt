package com.drabelia.viteinscrit.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.drabelia.viteinscrit.constants.Constants.SCROLL_HIDE_LIMIT
import com.drabelia.viteinscrit.models.Participant

object Utils {

    /**
     * A null view does nothing. The keyboard is hidden through the view's window token, so the
     * view must be attached to a window.
     */
    fun hideKeyBoard(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view?.let {
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showOrHideLayout(view: View, scrollPosition: Int) {
        // Offsets of SCROLL_HIDE_LIMIT or more hide the view; smaller ones show it. The visibility
        // checks stop a repeated call from restarting a running animation.
        if (scrollPosition >= SCROLL_HIDE_LIMIT) {
            if (view.visibility == View.VISIBLE) {
                // Slides the view up by its own height while fading it out. It becomes GONE only
                // when the animation ends.
                view.animate().translationY(-view.height.toFloat()).alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            view.visibility = View.GONE
                        }
                    })
            }
        } else {
            if (view.visibility == View.GONE) {
                view.animate().translationY(0f).alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // Made VISIBLE at the start so the slide-in and fade-in can be seen.
                            view.visibility = View.VISIBLE
                            view.alpha = 0f
                        }
                    })
            }
        }
    }

    /**
     * Keeps the first participant for each participantId, in list order. Later duplicates are
     * dropped because HashSet.add returns false.
     */
    fun distinctParticipant(list: List<Participant>): ArrayList<Participant> {
        val seenParticipant = HashSet<Int>()
        return ArrayList(list.filter {
            seenParticipant.add(it.participantId)
        })
    }

}
