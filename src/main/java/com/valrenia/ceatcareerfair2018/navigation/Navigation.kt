/*
 * Declares the screen changes a host must implement, so views such as BrowseView can ask for
 * navigation without knowing the host.
 */
package com.valrenia.ceatcareerfair2018.navigation

import org.raldelio.mpp.mobile.Company

interface Navigation {

    fun navigateToMap()

    fun navigateToSponsorsPage()

    fun navigateToBrowsePage()

    fun navigateToResources()

    fun navigateToDetailsPage(company: Company, tag: String)

    fun navigateToFavoritesFragment()

    fun navigateToAbout()

    fun navigateToHome()

}
