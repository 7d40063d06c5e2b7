// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the tree of FirebaseDatabase. Listeners
// are called on the main thread after the call returns, as the real client calls them.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {

    /** The stand-in always holds the whole tree. */
    fun keepSynced(keepSynced: Boolean) {}

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.listeners.add(path to listener)
        deliver(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.listeners.remove(path to listener)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = deliver(path, listener)

    /** Replaces the value at this path, as a change on the server does, and tells the listeners it touches. */
    fun setValue(value: Any?) {
        database.set(path, gson.fromJson(gson.toJsonTree(value), Any::class.java))
        database.listeners.filter { (at, _) -> at.take(path.size) == path || path.take(at.size) == at }
            .forEach { (at, listener) -> deliver(at, listener) }
    }

    private fun deliver(at: List<String>, listener: ValueEventListener) {
        val error = database.error
        val snapshot = DataSnapshot(database.valueAt(at))
        Handler(Looper.getMainLooper()).post {
            if (error != null) listener.onCancelled(error) else listener.onDataChange(snapshot)
        }
    }
}
