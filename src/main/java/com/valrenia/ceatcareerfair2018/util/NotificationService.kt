/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into system
 * notifications that open MainActivity. On Android O and later it first registers the channel the
 * notification is posted to. It then builds the notification from the payload's title and body,
 * falling back to fixed defaults, and passes both values to the activity as intent extras under
 * the companion keys.
 */
package com.valrenia.ceatcareerfair2018.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService : FirebaseMessagingService() {
    private val TAG = "FCMDebug"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val id = "careerfair2019"
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, and creating a channel whose id already exists does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ceatcareerfairchannel"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val description = "This channel has updates for the CEAT Career Fair"

            // Add the channel
            val channel = NotificationChannel(id, name, importance).apply {
                this.description = description
            }
            notificationManager.createNotificationChannel(channel)
        }

        remoteMessage.notification?.let {
            val intent = Intent(this, MainActivity::class.java)

            val defaultTitle = "CEAT Career Fair"
            val defaultMessage = "Reminder: The CEAT Career Fair is September 19th from 9am to 3:30pm."
            val title = it.title ?: defaultTitle
            val message = it.body ?: defaultMessage
            intent.putExtra(INTENT_TITLE, title)
            intent.putExtra(INTENT_MESSAGE,
                            message)

            // The request code keeps the low 28 bits of the current time, a non-negative Int up to
            // 268435455, so messages at different times get separate PendingIntents whose extras
            // FLAG_UPDATE_CURRENT will not overwrite.
            val pendingIntent = PendingIntent.getActivity(
                this,
                (System.currentTimeMillis() and 0xfffffff).toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            val builder = NotificationCompat.Builder(this, id)
                .setColor(resources.getColor(R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(NotificationCompat.BigTextStyle())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            // Send Notification!
            val notificationId = 0
            // A fixed id means each new notification replaces the one already shown.
            notificationManager.notify(notificationId,
                                       builder.build())
        }
    }

    companion object {
        const val INTENT_TITLE = "TITLE"
        const val INTENT_MESSAGE = "MESSSAGE"
    }
}
