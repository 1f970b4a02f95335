// Stand-in for the Android support library's NotificationCompat.Builder (shortened name
// android.support.v4.app.y): builds on android.app.Notification.Builder, on a notification channel.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class y {
    private static final String CHANNEL = "default";

    private final Notification.Builder builder;

    public y(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        builder = new Notification.Builder(context, CHANNEL);
    }

    /** setDefaults */
    public y c(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    /** setContentIntent */
    public y a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** setContentTitle */
    public y a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** setContentText */
    public y b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** setTicker */
    public y c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** setOngoing */
    public y a(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    /** setAutoCancel */
    public y b(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** setSmallIcon */
    public y a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** setLargeIcon */
    public y a(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /** build */
    public Notification a() {
        return builder.build();
    }
}
