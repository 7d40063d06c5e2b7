/*
 * Base for fragments that navigate. In onCreate it requires a MainActivity host and keeps that
 * activity as their Navigation.
 */
package com.valrenia.ceatcareerfair2018.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import com.valrenia.ceatcareerfair2018.navigation.Navigation

open class BaseFragment: Fragment() {

    protected lateinit var navigation: Navigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other host throws here, so navigation is set before any view is created.
        if (activity !is MainActivity)
            throw Exception("activity is not MainActivity")

        navigation = activity as MainActivity
    }
}
