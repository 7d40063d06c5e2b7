/*
 * Shows a fixed load-failure message, set once after inflation, and lets callers show or hide it.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.valrenia.ceatcareerfair2018.R

class ErrorView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextView>(R.id.text).text = "Company information failed to load. Try connecting to the Internet and restarting the app."
    }

    fun show() {
        // findViewById checks this view's own id first, so when the ErrorView itself carries
        // R.id.errorView this toggles the whole view.
        findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
    }

    fun hide() {
        findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
    }

}
