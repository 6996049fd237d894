/*
 * Text view whose clicks start an activity for a fixed decoded action and URI.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.StringDecoder

class CaseNumberTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        // Passing null still goes through the override below, so the view has its click handler
        // from construction without any caller setting one.
        setOnClickListener(null)
    }

    // Any given listener is ignored; a click always opens the fixed URI
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener { v ->
            openUri()

        }
    }

    private fun openUri() {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        // Starts the activity from the context the view was created with.
        context.startActivity(intent)
    }
}
