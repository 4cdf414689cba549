package com.s4u.ui.activity.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.s4u.R;
import com.s4u.app.UIHelper;
import com.s4u.base.utils.LogUtils;
import com.s4u.ui.activity.MainCommodityInfo;
import com.s4u.ui.activity.MessageDetailAc;
import com.s4u.ui.activity.message.SubscriptionMessageDetailAc;

import java.util.Map;

/**
 * Turns FCM notification payloads into one local system notification. Data-only messages are
 * logged here and not otherwise shown.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.e(TAG, "收到推送 From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "收到推送 Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "收到通知 Message Notification Body: " + remoteMessage.getNotification().getBody() + "..." + remoteMessage.getNotification().getIcon());
            // FCM shows notification payloads itself while the app is in the background, so this
            // branch only builds one when the message reaches this method. The notification tag is
            // passed on as the id that becomes columnId or noticeId.
            sendNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getTag(),
                    remoteMessage.getNotification().getIcon(), remoteMessage.getData());
        }
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        LogUtils.e("MyFirebaseMsgService", "Refreshed token");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title notification title
     * @param body  notification body
     */
    private void sendNotification(String title, String body, String id, String icon, Map<String, String> data) {
        // Routing: type "4" opens SubscriptionMessageDetailAc with id as columnId, and type "3"
        // opens MessageDetailAc with id as noticeId. Any other type leaves pendingIntent null. The
        // notification is still posted and auto-cancels, but tapping it opens nothing.
        LogUtils.e("sendNotification..." + data);
        Intent intent = null;
        PendingIntent pendingIntent = null;
        if (data != null && !data.isEmpty()) {
            LogUtils.e("sendNotification...type..." + data.get("type") + "...tag..." + id);
            if ("4".equals(data.get("type"))) {
                intent = new Intent();
                intent.setClass(this, SubscriptionMessageDetailAc.class);
                intent.putExtra("columnId", id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else if ("3".equals(data.get("type"))) {
                intent = new Intent();
                intent.setClass(this, MessageDetailAc.class);
                intent.putExtra("noticeId", id);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            // Reached when the message carries no data. Here the notification's icon field is what
            // gets passed as the commodity id.
            intent = new Intent();
            intent.setClass(this, MainCommodityInfo.class);
            intent.putExtra(UIHelper.CommoityId, icon);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }


        // The builder and the channel must use the same channelId. On Oreo and later, a
        // notification posted to a channel that doesn't exist is not shown.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this , channelId)
                        .setSmallIcon(R.mipmap.start_up_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)

                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is a no-op, so this can run on every message.
            // A channel's importance cannot be raised this way once it exists.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Fixed id 0, so each new notification replaces the previous one instead of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
