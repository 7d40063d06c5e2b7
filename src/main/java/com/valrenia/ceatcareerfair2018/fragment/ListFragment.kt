/*
 * Base for screens that list companies. In onCreate it takes both Navigation and the company list
 * from the MainActivity host, and each subclass must handle list updates in updateItems.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import org.raldelio.mpp.mobile.Company

abstract class ListFragment: BaseFragment() {

    protected lateinit var companies: List<Company>
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity !is MainActivity)
            throw Exception("activity is not MainActivity")

        val mainActivity: MainActivity = activity as MainActivity
        navigation = mainActivity
        // Holds what MainActivity.companies returns at creation. The private setter means
        // subclasses can read it but not replace it.
        companies = mainActivity.companies
    }

    /**
     * Subclasses either pass the new list to their view or ignore it.
     */
    abstract fun updateItems(companies: List<Company>)
}
