/*
 * Builds the home screen: fragment_home is inflated without a parent and its root cast to
 * HomeView, which throws if the root is another type. The view then gets this fragment's
 * navigation before it is returned.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.HomeView

class HomeFragment: BaseFragment() {

    companion object {
        fun newInstance() = HomeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: HomeView = inflater.inflate(R.layout.fragment_home, null, false) as HomeView

        view.onCreateView(navigation)

        return view
    }
}
