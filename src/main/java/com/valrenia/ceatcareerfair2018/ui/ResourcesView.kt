/*
 * Fills a fixed resources screen with hard-coded titles and paragraphs, and wires two buttons that
 * each open a web page. All text is set in code after inflation, so it replaces any text the
 * layout defines. Both click listeners go through openWebsite, which hands the address to whatever
 * app handles a view intent.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.valrenia.ceatcareerfair2018.R

class ResourcesView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * The lookups below need the layout already inflated, which is why they run here and not in
     * the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<TextView>(R.id.introTitle).text = "Need help preparing?"
        findViewById<TextView>(R.id.introText).text =
                "Here are some resources you can use to better prepare yourself to land your dream job or internship!"

        findViewById<TextView>(R.id.careerServicesTitle).text = "CEAT Career Services"
        // The blank line inside the string is the only paragraph break, since the whole block is
        // one TextView.
        findViewById<TextView>(R.id.careerServicesText).text =
                "CEAT Career Services, located in ATRC 109E, is dedicated to helping students reach their career goals. " +
                        "CEAT Career Services offer assistance with all aspects of career development, from resumes to salary negotiation. " +
                        "CEAT students can also obtain free resume paper and \"thank you\" notes from its office once every 30 days.\n\n" +

                        "The CEAT Career Service office has professional staff members as well as a team of Career Coaches who are available to assist you with all of your career development needs!"
        // The listener holds only a fixed address, so each click builds and starts a fresh intent.
        findViewById<Button>(R.id.visitCareerServicesButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openWebsite("https://studentservices.okstate.edu/career")
            }
        })

                // Despite the deeper indentation, this section is still inside onFinishInflate and
                // runs right after the one above.
                findViewById<TextView>(R.id.hireTitle).text = "HIRE OSU GRADS"
                findViewById<TextView>(R.id.hireText).text =
                        "Oklahoma State University Career Services is committed to assisting students with all of their career needs from admission to position. " +
                                "\n\nWhether you are seeking a part-time job while attending OSU, an internship for the summer, or full-time employment for after graduation, our staff stands poised to assist you in your job search process. "
                findViewById<Button>(R.id.visitHireButton).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        openWebsite("http://www.hireosugrads.com/");
                    }
                })
            }
    /**
     * Builds an implicit ACTION_VIEW intent from the parsed address, so the system picks the
     * handling app, and starts it from the view's context without adding any intent flags.
     */
    private fun openWebsite(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }
}
