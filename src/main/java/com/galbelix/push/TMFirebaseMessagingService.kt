/*
 * Turns incoming Firebase data messages into one system notification that opens IntroActivity, and
 * reports each message's status to the server. onCreate prepares a locale-applied context before
 * any message arrives. onMessageReceived reads title, message, image, link and label from the data
 * map, then builds and posts the notification. It uses a big picture when the image loads and
 * plain text otherwise, then sends two asynchronous status requests. onNewToken saves a changed
 * push token in AppPreferences and sends an app-info request; every server reply is only logged
 * and nothing is retried.
 */
package com.galbelix.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.galbelix.AppController
import com.galbelix.R
import com.galbelix.common.AppPreferences
import com.galbelix.common.Const
import com.galbelix.common.LogUtil
import com.galbelix.common.Util
import com.galbelix.network.RetrofitBuilderGlobal
import com.galbelix.network.vo.ResAppIdx
import com.galbelix.network.vo.ResBase
import com.galbelix.view.activity.IntroActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class TMFirebaseMessagingService : Hilt_TMFirebaseMessagingService() {
    /**
     * Set in onCreate, which the service lifecycle runs before onMessageReceived; being lateinit,
     * any earlier read would throw.
     */
    private lateinit var mContext: Context

    /**
     * Injected by Hilt; holds the stored push token and the googleAdId read in onNewToken.
     */
    @Inject
    lateinit var appPref: AppPreferences

    override fun onCreate() {
        super.onCreate()
        LogUtil.e("====== onCreate")
        // Used below only to resolve the api_url string resource under the app's chosen locale.
        mContext = AppController.getGlobalApplication().setLocale()
    }

    //알림 메세지 받았을 때 호출됨
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogUtil.e("onMessageReceived :: getMessageId() :: " + remoteMessage.messageId)
        // Only messages with a data payload build a notification; an empty data map skips straight
        // to the super call at the end.
        if (remoteMessage.data.isNotEmpty()) {
            LogUtil.d("onMessageReceived :: Message data payload :: " + remoteMessage.data)
            val messageId: String? = remoteMessage.messageId
            val label: String? = remoteMessage.data["label"]
            LogUtil.e("onMessageReceived :: messageId :: $messageId | label :: $label")
            // apiUrl is only logged; the status requests below go through RetrofitBuilderGlobal
            // instead.
            val apiUrl = AppController.getGlobalApplication()
                .domain + mContext.getString(R.string.api_url)

            LogUtil.e("onMessageReceived :: apiUrl :: $apiUrl")
            val pushTitle: String? = remoteMessage.data["title"]
            val pushContent: String? = remoteMessage.data["message"]
            val pushImage: String? = remoteMessage.data["image"]
            val pushLink: String? = remoteMessage.data["link"]
            // Same key as label above, so both status requests send the same label value.
            val pushLabel: String? = remoteMessage.data["label"]
            LogUtil.e("sendNotification ::pushLink :: $pushLink")
            LogUtil.e("sendNotification :: isBackground :: " + AppController.getGlobalApplication().isAppInBackground())

            val intent = Intent(this, IntroActivity::class.java)
            intent.putExtra("link", pushLink)
            intent.putExtra("start_from", "start_push")
            intent.putExtra("label", pushLabel)
            intent.putExtra("messageId", messageId)
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK drops
            // any existing task, so the app restarts at IntroActivity with these extras.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The fixed request code 111 plus FLAG_UPDATE_CURRENT means every push reuses one
            // PendingIntent, whose extras the latest message overwrites. FLAG_IMMUTABLE is
            // required when targeting Android 12 and later.
            val resultPendingIntent =
                PendingIntent.getActivity(
                    this,
                    111,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            // On Android 8.0 and later, the notification appears only if a channel with this id
            // exists, and that channel's importance overrides the priority set below.
            val channelId = "CHANNEL_GLOBAL_GALBELIX"
            val builder =
                NotificationCompat.Builder(this.applicationContext, channelId)
            val color: Int = Util.getColor(
                this.applicationContext,
                R.color.colorPrimary
            )
            builder.setColor(color)
            builder.setSmallIcon(R.drawable.ic_noti)
            builder.setContentTitle(pushTitle)
            builder.setContentText(pushContent).setTicker(pushContent)
            builder.setAutoCancel(true)


            // Honored only on Android versions before notification channels.
            builder.priority = Notification.PRIORITY_HIGH
            builder.setCategory(Notification.CATEGORY_RECOMMENDATION)
            builder.setContentIntent(resultPendingIntent)
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

            // A null or empty image URL falls back to the big-text style.
            if (pushImage?.isNotEmpty() == true) {
                var bitmap: Bitmap? = null

                try {
                    // submit().get() blocks until the image is decoded. This works here because
                    // onMessageReceived runs off the main thread, where Glide would refuse a
                    // blocking get; any failure leaves bitmap null.
                    bitmap = Glide.with(this.applicationContext).asBitmap()
                        .load(pushImage).submit().get()
                } catch (e: Exception) {
                    LogUtil.e("sendNotification :: PUSH IMAGE LOADING ERR :: " + e.message)
                }
                var style: NotificationCompat.BigPictureStyle
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                    // bigLargeIcon(null) hides the large icon in the expanded view, so the picture
                    // is not shown twice.
                    style = NotificationCompat.BigPictureStyle()
                        .setSummaryText(pushContent)
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                    builder.setStyle(style)
                } else {
                    // The image URL was given but failed to load, so only the text is shown.
                    builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushContent))
                }
            } else {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(pushContent))
            }
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The fixed id 111 makes each new push replace the previous notification instead of
            // stacking a new one.
            notificationManager.notify(111, builder.build())
            LogUtil.e("sendNotification :: messageId :: $messageId | label :: $pushLabel")
            // Reports the displayed status; enqueue runs asynchronously and the outcome is only
            // logged. The safe call skips the request if the service returns no Call.
            RetrofitBuilderGlobal(this.applicationContext).apiService
                .requestNotifyMessageStatus(pushLabel, Const.PUSH_STATUS_DISPLAYED, messageId)
                ?.enqueue(object : Callback<ResBase> {
                    override fun onFailure(call: Call<ResBase>, t: Throwable) {
                        LogUtil.e(
                            "requestNotifyMessageStatus :: onFailure :: " + t.message
                        )
                    }

                    override fun onResponse(
                        call: Call<ResBase>,
                        response: Response<ResBase>
                    ) {
                        val responseBody = response.body()
                        // A missing body, as on an HTTP error, also takes the error branch,
                        // because resultCode is then null.
                        if (responseBody?.resultCode == ResBase.SUCCESS) {
                            LogUtil.e("requestNotifyMessageStatus :: SUCCESS ")
                        } else {
                            LogUtil.e("requestNotifyMessageStatus :: ERROR :: ")
                        }
                    }
                })
            // Second report, the received status, for the same messageId. Both requests are
            // enqueued independently, so the order in which they reach the server is not fixed.
            RetrofitBuilderGlobal(this.applicationContext).apiService
                .requestNotifyMessageStatus(label, Const.PUSH_STATUS_RECEIVED, messageId)
                ?.enqueue(object : Callback<ResBase> {
                    override fun onFailure(call: Call<ResBase>, t: Throwable) {
                        LogUtil.e(
                            "requestNotifyMessageStatus :: onFailure :: " + t.message
                        )
                    }

                    override fun onResponse(
                        call: Call<ResBase>,
                        response: Response<ResBase>
                    ) {
                        val responseBody = response.body()
                        if (responseBody?.resultCode == ResBase.SUCCESS) {
                            LogUtil.e("requestNotifyMessageStatus :: SUCCESS ")
                        } else {
                            LogUtil.e("requestNotifyMessageStatus :: ERROR :: ")
                        }
                    }
                })
        }
        // Reached for every message, whether or not a notification was built.
        super.onMessageReceived(remoteMessage)
    }

    //토큰이 업데이트
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        LogUtil.d("### onNewToken :: newToken :: $newToken")
        LogUtil.d("### setRegistration :: token :: $newToken")
        val token = newToken
        val oldToken = appPref.pushToken
        // A null stored token also passes, since it differs from any new token. Example: stored
        // "abc" and new "xyz" resends, while stored "xyz" and new "xyz" does nothing.
        if ((oldToken?.length == 0) || token != oldToken) {
            // The token is saved before the request is sent, and the request itself carries only
            // googleAdId.
            appPref.pushToken = token
            LogUtil.e("notifySetPushToken :: token :: $newToken")
            RetrofitBuilderGlobal(AppController.getGlobalApplication()).apiService
                .requestSetAppInfo(appPref.googleAdId)?.enqueue(object : Callback<ResAppIdx> {
                    override fun onFailure(
                        call: Call<ResAppIdx>,
                        t: Throwable
                    ) {
                        LogUtil.e("### notifySetPushToken :: onFailure :: ERR :: " + t.message)
                    }

                    override fun onResponse(
                        call: Call<ResAppIdx>,
                        response: Response<ResAppIdx>
                    ) {
                        // The reply is only logged; the stored token stays updated even if this
                        // call fails.
                        LogUtil.i("### notifySetPushToken :: onResponse ")
                    }
                })
        }
    }
}
