/*
 * Builds Android notifications whose taps open an activity carrying a "DO_TYPE" extra that names
 * an action (clean, booster, battery, cpu and others). buildRemoteNotification returns, without
 * posting, an ongoing notification on the "Remote" channel with four buttons. Each button gets its
 * own PendingIntent. showActionNotification handles one action: on Android Q and later it posts a
 * high-priority notification with a full-screen intent on a channel named after the action, and on
 * older versions it starts the activity straight away. All PendingIntents here share
 * pendingIntentFlags.
 */
package app.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.galterex.android.booster.clean.R;
import com.galterex.ui.acitvity.StartActivity;

import org.jetbrains.annotations.NotNull;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class CleanNotifications {

    public static final CleanNotifications INSTANCE = null;

    /**
     * Android S and later require each PendingIntent to declare mutability. Below S, 0 keeps the
     * default behaviour.
     */
    public static final int pendingIntentFlags = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 :
            PendingIntent.FLAG_IMMUTABLE;

    @NotNull
    public static final Notification buildRemoteNotification(@NotNull final Context context) {
        RemoteViews remoteViews;
        // If building the full layout throws, the smaller layout is used instead, so a
        // notification is always returned.
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
        } catch (Exception e) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_small);
        }

        Intent clean = new Intent(context, StartActivity.class);
        clean.putExtra("DO_TYPE", "DO_CLEAN");
        // Each button uses its own request code (1774 to 1777). Extras don't count when Android
        // matches PendingIntents, so without distinct codes the four intents to StartActivity
        // would share a single PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.btn_notice_clean, PendingIntent.getActivity(context, 1777, clean, pendingIntentFlags));
        Intent booster = new Intent(context, StartActivity.class);
        booster.putExtra("DO_TYPE", "DO_BOOSTER");
        remoteViews.setOnClickPendingIntent(R.id.btn_notice_booster, PendingIntent.getActivity(context, 1776, booster, pendingIntentFlags));
        Intent battery = new Intent(context, StartActivity.class);
        battery.putExtra("DO_TYPE", "DO_BATTERY");
        remoteViews.setOnClickPendingIntent(R.id.btn_notice_battery, PendingIntent.getActivity(context, 1774, battery, pendingIntentFlags));
        Intent cpu = new Intent(context, StartActivity.class);
        cpu.putExtra("DO_TYPE", "DO_CPU");
        remoteViews.setOnClickPendingIntent(R.id.btn_notice_cpu, PendingIntent.getActivity(context, 1775, cpu, pendingIntentFlags));
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        String id = "Remote";
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, id);
        // NotificationChannel exists only from Android O onward; older versions ignore the channel
        // id set on the builder. Creating a channel that already exists doesn't change its
        // importance, so calling this repeatedly is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Remote";
            NotificationChannel channel = new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_HIGH);
            // On a secure lock screen, only a redacted form of the notification is shown.
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManagerCompat.createNotificationChannel(channel);
        }

        notificationCompat.setChannelId(id);
        notificationCompat.setSmallIcon(R.drawable.ic_notification);
        // Ongoing, so the user can't swipe it away; the caller decides where to post or attach the
        // built notification.
        notificationCompat.setOngoing(true);
        notificationCompat.setContent(remoteViews);
        return notificationCompat.build();
    }

    /**
     * The action string is used as the channel id, the channel name and the DO_TYPE extra. Each
     * distinct action therefore gets its own channel. The id is both the PendingIntent request
     * code and the notification id, so posting again with the same id replaces the earlier
     * notification.
     */
    public static final void showActionNotification(@NotNull final Context context, @NotNull final String action, int id, Class activityClass) {
        // On newer Android versions a notification is posted instead of starting the activity directly
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, action);
            // The enclosing branch already requires a version later than P, so the inner O check
            // always passes here.
            NotificationChannel channel = new NotificationChannel(action, action, NotificationManager.IMPORTANCE_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManagerCompat.createNotificationChannel(channel);
            }

            Intent intent = new Intent(context, activityClass);
            // NEW_TASK is needed because the context may not be an Activity. RESET_TASK_IF_NEEDED
            // brings an existing task for the activity to its starting state.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("DO_TYPE", action);
            notificationCompat.setChannelId(action);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, pendingIntentFlags);
            notificationCompat.setCategory("service");
            notificationCompat.setSmallIcon(R.drawable.ic_notification);
            notificationCompat.setContentIntent(pendingIntent);
            // With high priority set, the system may open the activity directly instead of only
            // showing a heads-up notification, for example when the device is locked.
            notificationCompat.setFullScreenIntent(pendingIntent, true);
            int priority = NotificationCompat.PRIORITY_HIGH;
            notificationCompat.setPriority(priority);
            notificationCompat.setDefaults(0x8);
            // A repost with the same id updates the content without sounding or vibrating again.
            notificationCompat.setOnlyAlertOnce(true);
            // "DO_SCREEN" gets plain title and text; every other action uses the custom layout.
            if ("DO_SCREEN".equals(action)) {
                String title = "AutoClean";
                String message = "App is running";
                notificationCompat.setContentTitle(title);
                notificationCompat.setContentText(message);
            } else {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_action);
                switch (action) {
                    case "DO_CLEAN":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_clean_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_clean);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_clean_action));
                        break;
                    // Uninstall reuses the clean title, icon and action text.
                    case "DO_UNINSTALL":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_clean_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_clean);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_clean_action));
                        break;
                    case "DO_BATTERY":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_battery_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_battery);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_battery_action));
                        break;
                    case "DO_BOOSTER":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_booster_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_booster);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_booster_action));
                        break;
                    case "DO_CPU":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_cpu_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_cpu);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_cpu_action));
                        break;
                    case "DO_VPN":
                        remoteViews.setTextViewText(R.id.tv_notice_title, context.getString(R.string.notice_vpn_title));
                        remoteViews.setImageViewResource(R.id.iv_notice_icon, R.mipmap.notice_vpn);
                        remoteViews.setTextViewText(R.id.tv_notice_action, context.getString(R.string.notice_vpn_action));
                        break;
                    // For an unknown action the layout keeps whatever text and icon it defines by
                    // itself.
                    default:
                        break;
                }
                RemoteViews notificationLayout = remoteViews;
                // The same views serve as both the collapsed and expanded layouts, so expanding
                // the notification shows nothing extra.
                notificationCompat.setCustomContentView(notificationLayout);
                notificationCompat.setCustomBigContentView(notificationLayout);
            }

            Notification notification = notificationCompat.build();

            notificationManagerCompat.notify(id, notification);
        } else {
            // On P and earlier no notification is posted; the activity is started directly with
            // the same flags and extra as the notification path.
            Intent intent = new Intent(context, activityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("DO_TYPE", action);
            context.startActivity(intent);
        }
    }

}
