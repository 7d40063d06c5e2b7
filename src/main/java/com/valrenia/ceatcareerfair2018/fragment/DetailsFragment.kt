/*
 * Shows the details of one company, which is identified by name. newInstance puts the name in the
 * arguments, onCreate looks it up in the company list inherited from ListFragment, and
 * onSaveInstanceState writes it back. The DetailsView is bound to the company that was found, and
 * list updates are ignored.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.DetailsView
import org.raldelio.mpp.mobile.Company

class DetailsFragment: ListFragment() {

    lateinit var company: Company
    var type: String = ""

    companion object {
        /**
         * Bundle key used both in the arguments and in the saved state.
         */
        const val COMPANYNAME = "COMPANYNAME"
        const val COMPANIES = "COMPANIES"
        const val FAVORITES = "FAVORITES"
        const val SPONSORS = "SPONSORS"

        fun newInstance(company: Company): DetailsFragment {
            val fragment: DetailsFragment = DetailsFragment()
            val bundle = Bundle()
            bundle.putString(COMPANYNAME, company.name)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments win over saved state. Because newInstance always sets arguments, the saved
        // state is read only when arguments are null. If neither exists, the fallback name goes
        // through the same lookup.
        val companyName: Any? = when {
            arguments != null -> arguments!![COMPANYNAME]
            savedInstanceState != null -> savedInstanceState[COMPANYNAME]
            else -> "PIZZA FAKE COMPANY"
        }
        // The first company with a matching name is used. If none matches, a default-built Company
        // is bound instead.
        company = companies.firstOrNull { it.name == companyName } ?: Company()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: DetailsView = inflater.inflate(R.layout.fragment_details, null, false) as DetailsView

        view.bindCompany(company)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the name rather than the object, so onCreate can find the company again in the
        // current list.
        outState.putString(COMPANYNAME, company.name)
    }

    /**
     * Left empty because the details page does not react to list updates.
     */
    override fun updateItems(companies: List<Company>) {

    }
}
