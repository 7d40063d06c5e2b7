/*
 * Fills the about screen's title, body and credits text views with fixed strings once the view's
 * layout has been inflated.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.valrenia.ceatcareerfair2018.R

class AboutView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    override fun onFinishInflate() {
        // The super call must come first. The child views can only be looked up here, because they
        // exist only after inflation has finished.
        super.onFinishInflate()

        // Each id must be present in this view's layout. Otherwise findViewById yields null and
        // setting text on it throws.
        findViewById<TextView>(R.id.title).text = "Hey!"

        findViewById<TextView>(R.id.text).text = "Welcome again to the CEAT Career Fair companion app. This app is a tool designed to enable you to connect with companies seeking students like you. " +
                "This app written for OSU CEAT Students by OSU CEAT Students, allows you to quickly and conveniently research the companies that will be at the CEAT Career Fair. " +
                "Search, filter, and favorite by name and major to find and remember the right companies for you! " +
                "You can find an informational description, available positions, sought after majors, work authorizations, and a link to the companies website for each company. " +
                "Good luck and Go Pokes!"

        findViewById<TextView>(R.id.createdBy).text = "Created by: CEAT Student Council and Alex Rivera"

    }

}
