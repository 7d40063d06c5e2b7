/*
 * Shows the sponsors screen. It inflates a SponsorView, gives it the shared company list and
 * navigation, and later sends new lists to the same view's presenter through updateItems.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.SponsorView
import org.raldelio.mpp.mobile.Company

class SponsorsFragment: ListFragment() {

    companion object {
        fun newInstance() = SponsorsFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: SponsorView = inflater.inflate(R.layout.fragment_sponsors, null, false) as SponsorView

        view.onCreateView(companies, navigation)

        return view
    }

    override fun updateItems(companies: List<Company>) {
        // view!! throws before onCreateView runs or after the view is destroyed. A missing
        // sponsorsView id is skipped without error.
        view!!.findViewById<SponsorView>(R.id.sponsorsView)?.updatePresenterItems(companies)
    }
}
