/*
 * Gives short user feedback. vibrate runs the vibrator for VIBRATION_TIME_MILLIS when the service
 * is available. makeSound plays a sound resource once, reports completion or an error to an
 * optional Listener, and releases the MediaPlayer in either case.
 */
package com.drabelia.viteinscrit.managers;

import static com.drabelia.viteinscrit.constants.Constants.VIBRATION_TIME_MILLIS;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class SoundManager {

    private SoundManager() {
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(
                Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATION_TIME_MILLIS);
        }
    }

    public interface Listener {
        void onPlaySoundFinish();

        void onPlaySoundError();
    }


    /**
     * Playback starts only after both listeners are set. The player is released inside whichever
     * listener fires, not in this method.
     */
    public static void makeSound(final Context context, int soundResID, final Listener listener) {
        MediaPlayer mp = MediaPlayer.create(context, soundResID);
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onPlaySoundError();
                }
                // The release follows the null check on the listener, so the player is freed even
                // when no listener was given.
                mp.release();
                // Handled here, so the platform does not also report completion.
                return true;
            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPlaySoundFinish();
                }
                mp.release();
            }

        });
        mp.start();
    }

}
