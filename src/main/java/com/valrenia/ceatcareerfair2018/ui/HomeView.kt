/*
 * Sets up the home screen: it fills in the welcome header and text, and routes each of its six
 * buttons to one Navigation method. onCreateView must run after the layout is inflated, since it
 * looks every child up by id.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.navigation.Navigation

class HomeView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    fun onCreateView(
        navigation: Navigation
    ) {
        // The text is set in code rather than taken from resources, so changing the date or place
        // means editing this string.
        findViewById<TextView>(R.id.welcomePageText).text =
                "Welcome to your companion app for the CEAT Career Fair. The CEAT " +
                "Career Fair is on September 17th from 9am to 3:30pm in the " +
                "Gallagher-Iba Arena. See you there and Go Pokes!"
        findViewById<TextView>(R.id.welcomePageHeader).text = "Howdy!"

        // Each listener only forwards to Navigation, which carries out the screen change itself.
        findViewById<Button>(R.id.companiesButton).setOnClickListener {
            navigation.navigateToBrowsePage()
        }
        findViewById<Button>(R.id.sponsorsButton).setOnClickListener {
            navigation.navigateToSponsorsPage()
        }
        findViewById<Button>(R.id.favoritesButton).setOnClickListener {
            navigation.navigateToFavoritesFragment()
        }
        findViewById<Button>(R.id.mapButton).setOnClickListener {
            navigation.navigateToMap()
        }
        findViewById<Button>(R.id.resourcesButton).setOnClickListener {
            navigation.navigateToResources()
        }
        findViewById<Button>(R.id.aboutButton).setOnClickListener {
            navigation.navigateToAbout()
        }
    }

}
