/*
 * Downloads an image on a worker thread, then on the UI thread posts a notification whose title
 * and text come from the task parameters and whose large icon is the image scaled to the screen
 * density; tapping it opens MenuActivity in a new task and dismisses it. fetchBitmap stores title
 * and text in fields that showNotification reads later, so the two must run in that order, which
 * AsyncTask provides by calling onPostExecute after doInBackground.
 */
package com.pelrenia.timequiz;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;

import com.pelrenia.timequiz.activities.MenuActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap>{

    Context context;
    String title;
    String text;
    private NotificationManager notificationManager;

    public NotificationImageTask(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // params: title, text, image URL
    protected Bitmap fetchBitmap(String... params) {
        // Title and text are stored before the download, so they are set even when it fails and
        // null is returned.
        text = params[1];
        title = params[0];
        try {
            URL url = new URL(params[2]);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        }
        catch (MalformedURLException e) {
            // Both failures are only printed, and null reaches onPostExecute.
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return fetchBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showNotification(bitmap);
    }

    protected void showNotification(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        try {
            Intent intent = new Intent(context, MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            int iconSize;
            // Sizes are 64 scaled by the density ratio, e.g. 64 × 1.5 = 96 at high density and 64
            // × 3 = 192 at extra-extra-high; any other density uses 96.
            switch (context.getResources().getDisplayMetrics().densityDpi){
                case DisplayMetrics.DENSITY_LOW:
                    iconSize = 48;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    iconSize = 64;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    iconSize = 96;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    iconSize = 128;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                    iconSize = 192;
                    break;
                case DisplayMetrics.DENSITY_XXXHIGH:
                    iconSize = 256;
                    break;
                default:
                    iconSize = 96;
            }

            // A null bitmap from a failed download makes this throw, so the catch below posts no
            // notification; non-square images are stretched to a square.
            Bitmap icon = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(
                    context)
                    .setDefaults(Notification.DEFAULT_VIBRATE).setContentIntent(contentIntent)
                    .setContentTitle(title).setContentText(text).setAutoCancel(true)
                    .setOngoing(false).setTicker(text)
                    .setSmallIcon(R.drawable.ic_launcher).setLargeIcon(icon);
            // The fixed id 123 means each new notification replaces the one shown before.
            notificationManager.notify(123, notification.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
