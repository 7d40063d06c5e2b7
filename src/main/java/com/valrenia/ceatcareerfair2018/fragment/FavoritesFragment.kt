/*
 * Shows the favorites screen. It inflates a FavoritesView, gives it the shared company list and
 * navigation, and later sends new lists to the same view's presenter through updateItems.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.FavoritesView
import org.raldelio.mpp.mobile.Company

class FavoritesFragment: ListFragment() {

    companion object {
        fun newInstance() = FavoritesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: FavoritesView = inflater.inflate(R.layout.fragment_favorites, null, false) as FavoritesView

        view.onCreateView(companies, navigation)

        return view
    }

    override fun updateItems(companies: List<Company>) {
        // view!! throws before onCreateView runs or after the view is destroyed. A missing
        // favoritesView id is skipped without error.
        view!!.findViewById<FavoritesView>(R.id.favoritesView)?.updatePresenterItems(companies)
    }
}
