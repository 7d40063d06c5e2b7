/*
 * Starts Firebase when the process is created and turns on Realtime Database disk persistence, so
 * cached data can be read offline.
 */
package com.valrenia.ceatcareerfair2018.application

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

class MainApplication: Application() {

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
    }
}
