/*
 * Fills an inflated map screen from two Firebase Realtime Database nodes. Once the child views
 * exist, it starts two independent one-shot reads: one for an image URL that Glide loads into the
 * zoomable PhotoView, and one for a message string shown in the placeholder TextView. The reads
 * may finish in either order, and neither keeps listening, so later database changes appear only
 * after the view is inflated again.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.valrenia.ceatcareerfair2018.R
import com.github.chrisbanes.photoview.PhotoView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class MapView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

    /**
     * Runs after the children are inflated, so the callbacks can find mapView and placeHolder with
     * findViewById.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        FirebaseDatabase.getInstance().getReference("mapurl").addListenerForSingleValueEvent(object : ValueEventListener {
            val TAG = "FireBase Debug"

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Non-string values, including a missing node, are ignored. The destroyed check
                // keeps Glide.with from being handed a finished Activity, which it rejects, and
                // the cast assumes the view's context is an Activity.
                if(dataSnapshot.getValue() is String && !(context as Activity).isDestroyed) {
                    Glide.with(context)
                        .load(Uri.parse(dataSnapshot.getValue() as String))
                        .into(findViewById<PhotoView>(R.id.mapView))
                }
            }

            // A cancelled read is only logged, and the image view keeps its layout default.
            override fun onCancelled(databaseError: DatabaseError) {
                Log.d(TAG, "loadPost:onCancelled " + databaseError)
            }
        })
        FirebaseDatabase.getInstance().getReference("message").addListenerForSingleValueEvent(object : ValueEventListener {
            val TAG = "FireBase Debug"

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // This read has no lifecycle check, and a non-string value leaves the placeholder
                // text unchanged.
                if(dataSnapshot.getValue() is String) {
                    findViewById<TextView>(R.id.placeHolder).setText(dataSnapshot.getValue() as String)
                }

            }

            override fun onCancelled(databaseError: DatabaseError) {
                Log.d(TAG, "loadPost:onCancelled " + databaseError)
            }
        })

    }
}
