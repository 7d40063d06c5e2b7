package com.valrenia.ceatcareerfair2018

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * The start (mvn exec:exec): Robolectric is the app's host here. It starts MainActivity from the manifest, so
 * MainApplication runs first, lets the main looper run until the stand-in database has delivered, and prints the
 * texts that the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            exitProcess(if (JUnitCore().run(Launcher::class.java).wasSuccessful()) 0 else 1)
        }
    }
}
