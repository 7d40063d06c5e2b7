/*
 * Fills a company detail layout from one Company: text fields, an optional sponsor badge, a back
 * arrow and a website button. bindCompany writes every field straight from the model, so the child
 * views must already be inflated.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.valrenia.ceatcareerfair2018.R
import org.raldelio.mpp.mobile.Company

class DetailsView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    fun bindCompany(company: Company) {
        findViewById<TextView>(R.id.name).text = company.name
        val level = company.sponsorLevel
        // With no sponsor level the badge is hidden. Otherwise it reads, for example, "Gold Level
        // Sponsor" in the level's own color, and Color.parseColor throws if that string is not a
        // valid color.
        if (level == null) {
            findViewById<TextView>(R.id.sponsorLevel).visibility = GONE
        } else {
            findViewById<TextView>(R.id.sponsorLevel).text = "${level.text} Level Sponsor"
            findViewById<TextView>(R.id.sponsorLevel).setTextColor(Color.parseColor(level.color))
        }
        findViewById<TextView>(R.id.booth).text = company.boothText
        findViewById<TextView>(R.id.description).text = company.description
        findViewById<TextView>(R.id.ceatMajors).text = company.ceatMajorFullText
        findViewById<TextView>(R.id.otherMajors).text = company.otherMajorText
        findViewById<TextView>(R.id.vacancies).text = company.vacancies
        findViewById<TextView>(R.id.workAuthorization).text = company.authorization
        // The cast requires the view to sit inside an AppCompatActivity. Back pops that activity's
        // fragment back stack.
        findViewById<ImageView>(R.id.back).setOnClickListener {
            (context as AppCompatActivity).supportFragmentManager.popBackStack()
        }

        // Resetting to VISIBLE means a GONE left by an earlier bindCompany on this view does not
        // carry over.
        findViewById<Button>(R.id.visit).visibility = VISIBLE

        // Only offer the website button when the company has a usable absolute URL
        val url = Uri.parse(company.website)
        // A value with a scheme such as https counts as absolute. A bare host name without a
        // scheme does not, so the button is hidden.
        if (url.isAbsolute) {
            findViewById<Button>(R.id.visit).setOnClickListener {
                val launchBrowser = Intent(Intent.ACTION_VIEW)
                launchBrowser.data = Uri.parse(company.website)
                context.startActivity(launchBrowser)
            }
        } else {
            findViewById<Button>(R.id.visit).visibility = View.GONE
        }
    }

}
