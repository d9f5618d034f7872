/*
 * A MaterialButton that reads the fontPath attribute once, at construction, and uses that asset as
 * its typeface when the value is non-empty; otherwise it keeps the theme's default typeface.
 */
package com.drabelia.viteinscrit.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.drabelia.viteinscrit.R

class MyFontMaterialButton(context: Context, attrs: AttributeSet) :
    MaterialButton(context, attrs) {
    private var fontPath: String? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyFontMaterialButton, 0, 0)
        // The fontPath attribute is taken as a path under assets.
        fontPath = typedArray.getString(R.styleable.MyFontMaterialButton_fontPath)
        if (fontPath != null && !TextUtils.isEmpty(fontPath)) {
            typeface = Typeface.createFromAsset(context.assets, fontPath)
        }
        // Recycling returns the typed array to the system, so it must come after the last
        // attribute read.
        typedArray.recycle()
    }
}
