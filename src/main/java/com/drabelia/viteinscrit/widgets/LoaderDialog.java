/*
 * A SpotsDialog loading indicator whose four constructors pass straight to the parent. Its
 * onCreate restyles the title with the GillSans font from the app's assets.
 */
package com.drabelia.viteinscrit.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.drabelia.viteinscrit.R;

import dmax.dialog.SpotsDialog;

public class LoaderDialog extends SpotsDialog
{
    public LoaderDialog(@NonNull Context context)
    {
        super(context);
    }

    public LoaderDialog(@NonNull Context context, int themeResId)
    {
        super(context, themeResId);
    }

    public LoaderDialog(Context context, CharSequence message)
    {
        super(context, message);
    }

    public LoaderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // This runs after the parent's onCreate so that the lookup sees the views the parent sets
        // up. If no view has that id, the font step is skipped.
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.title);
        if (title != null)
        {
            // createFromAsset builds a new Typeface on every onCreate and throws if the font file
            // is absent from assets.
            title.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/GillSans.ttf"));
        }
    }

}
