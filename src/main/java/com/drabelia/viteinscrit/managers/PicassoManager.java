/*
 * Loads remote images into ImageViews through one lazily created Picasso instance. A default
 * drawable shows while loading and on failure, and a failed network load is retried once from the
 * local cache.
 */
package com.drabelia.viteinscrit.managers;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoManager {

    private static Picasso instance;

    private PicassoManager() {
    }

    /**
     * Built from the context of the first call and reused afterwards; contexts passed on later
     * calls are ignored.
     */
    public static Picasso getInstance(final Context context) {
        if (instance == null) {
            instance = Picasso.with(context);
        }
        return instance;
    }

    public static void loadImage(final Context context, final String url, final ImageView imageView, final int defaultPicture) {
        getInstance(context)
                .load(url)
                .error(defaultPicture)
                .placeholder(defaultPicture)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    // NetworkPolicy.OFFLINE makes this second request read only from cache. It has
                    // no callback, so a second failure just leaves the default picture shown.
                    @Override
                    public void onError() {
                        // Fall back to the cached image
                        getInstance(context)
                                .load(url)
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .error(defaultPicture)
                                .placeholder(defaultPicture)
                                .into(imageView);
                    }
                });
    }

}
