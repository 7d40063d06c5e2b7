// Stand-in for Firebase Realtime Database's DatabaseError: why the data could not be had.
package com.google.firebase.database

class DatabaseError internal constructor(val message: String) {
    override fun toString() = "DatabaseError: $message"
}
