/*
 * Posts a reminder notification, with one of three messages chosen at random, each time this
 * receiver gets a broadcast. Tapping the notification opens SplashActivity. When GameData.activity
 * is set, it posts nothing and clears every notification it has shown instead. On Android O and
 * later it registers a high-importance channel before building the notification. It plays a coin
 * sound and posts only when GamePreferences.getNotification() is true.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welneto.callbreakplus.R;
import com.welneto.callbreakplus.SplashActivity;

import java.util.Random;

public class LocalNotification extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The index comes from random.nextInt(3), so adding or removing a message means changing
        // that bound too.
        String strMessage[] = new String[]{
                "Improve your Judgement skills by playing CallBreak Plus Game!",
                "Feel lonely? Have fun by playing CallBreak Plus anytime anywhere!",
                "World’s number 1 CallBreak Game is waiting for you! Play CallBreak Now!"};

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A set GameData.activity suppresses the reminder, and any reminders already shown are
        // removed.
        if (GameData.activity != null) {
            notificationManager.cancelAll();
            return;
        }

        Random random = new Random();
        int rndMessage = random.nextInt(3);
        GameSound gameSound = GameSound.getInstance(context);
        Intent goToPlay = new Intent(context, SplashActivity.class);

        // Request code 0 with the same intent means the same PendingIntent is reused on every
        // receive. From API 31 a mutability flag is mandatory, so FLAG_IMMUTABLE is added there;
        // on older versions the flags stay 0.
        int requestId = 0, flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getActivity(context, requestId, goToPlay, flags);
        // Re-creating a channel with an existing ID does not change its importance, so running
        // this on every receive is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "TurnNotificationCallbreak";
            final String CHANNEL_ID = "EASCallbreak";
            String description = "General Notifications send by system";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        String channelId;

        // Must match CHANNEL_ID above; NotificationCompat ignores the channel ID before Android O.
        channelId = "EASCallbreak";
        NotificationCompat.Builder builder;

        builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strMessage[rndMessage]))
                .setContentIntent(pending).setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true);

        // Notification id 0 makes each post replace the previous reminder instead of stacking.
        if (GamePreferences.getNotification()) {
            gameSound.PlaySound(GameSound.CoinCollection);
            notificationManager.notify(0, builder.build());
        }


    }

    public static int getNotificationIcon() {
        return R.drawable.spade;
    }

}
