/*
 * Shows the browse screen. It inflates a BrowseView and gives it the shared company list,
 * navigation and this fragment's Filter, then passes later list updates on to it.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.BrowseView
import org.raldelio.mpp.mobile.Company
import org.raldelio.mpp.mobile.Filter

class BrowseFragment: ListFragment() {

    /**
     * One Filter lives as long as the fragment and is given to each new view, so filter settings
     * carry over when the view is recreated.
     */
    private val filter: Filter = Filter()

    companion object {
        fun newInstance() = BrowseFragment()
    }

    override fun updateItems(companies: List<Company>) {
        // view!! throws when there is no fragment view. The ?. only guards against a missing
        // browseView id.
        view!!.findViewById<BrowseView>(R.id.browseView)?.updatePresenterItems(companies)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: BrowseView = inflater.inflate(R.layout.fragment_browse, null, false) as BrowseView

        view.onCreateView(companies, navigation, filter)

        return view
    }
}
