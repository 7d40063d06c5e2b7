/*
 * Shows the about screen by inflating fragment_about with no parent and returning its root cast to
 * AboutView, so a layout whose root is another type throws ClassCastException.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.ui.AboutView

class AboutFragment: BaseFragment() {

    companion object {
        fun newInstance() = AboutFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, null, false) as AboutView
    }
}
