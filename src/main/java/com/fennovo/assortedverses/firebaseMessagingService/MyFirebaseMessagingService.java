/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A data message becomes a Book
 * record stamped with the current time and is passed to BroadcastTask.update. It is then shown as
 * a plain notification or, when it carries a media URL, as an image notification. A message with
 * only a notification payload is shown only when it has a body. Image notifications fetch the
 * bitmap with Glide into an ImageTarget, whose arguments match those of showNotificationFor. A new
 * token is posted as JSON through DbTask on an io thread, and every notification uses the same id,
 * so a new push replaces the one already shown.
 */
package com.fennovo.assortedverses.firebaseMessagingService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.Date;

import app.api.ApiClient;
import app.api.ApiClientFactory;

import app.db.tasks.DbTask;

import app.dialog.SongsLoadTask;

import app.model.Book;

import app.util.AppUtils;

import app.widget.ImageTarget;

import app.work.BroadcastTask;

import io.reactivex.Completable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage messagePush) {
        // A non-empty data map takes the data path; otherwise only the notification payload is
        // read.
        if (messagePush.getData().size() > 0) {
            String tituloSimples = messagePush.getData().getOrDefault("title", null);
            String mensagemSimples = messagePush.getData().getOrDefault("body", null);
            String imageVideoUrl = messagePush.getData().getOrDefault("midiaImagemVideo", null);
            // -3 marks media without an https link, -2 everything else
            int isMidia = !(imageVideoUrl != null && !imageVideoUrl.contains("https://")) ? -2 : -3;
            // The record takes the time, body, title, the flag three times and the URL, in that
            // order, and it is handed on before any notification is built, independently of it.
            Book feedback = new Book(new Date(), mensagemSimples, tituloSimples, isMidia, isMidia, isMidia, imageVideoUrl);
            BroadcastTask broadcastTask = new BroadcastTask(25);
            broadcastTask.update(feedback);
            // Only a null URL picks the plain notification, so a value flagged -3 still goes
            // through Glide.
            if (imageVideoUrl == null) {
                showNotification(tituloSimples, mensagemSimples);
            } else {
                showImageNotification(tituloSimples, mensagemSimples, imageVideoUrl);
            }
        } else {
            String tituloNotification = null;
            String urlMidia = null;
            if (messagePush.getNotification() != null) {
                tituloNotification = messagePush.getNotification().getTitle();
            }
            String mensagemNotification = null;
            if (messagePush.getNotification() != null) {
                mensagemNotification = messagePush.getNotification().getBody();
            }
            // Without a body nothing is shown, even when a title or an image is present.
            if (messagePush.getNotification() != null && messagePush.getNotification().getBody() != null) {
                Uri linkUri = null;
                // An image URL selects the image notification and passes its string form; without
                // one a plain notification is shown.
                if (messagePush.getNotification().getImageUrl() != null) {
                    linkUri = Uri.parse(messagePush.getNotification().getImageUrl().toString());
                }
                if (linkUri != null) {
                    if (messagePush.getNotification().getImageUrl() != null) {
                        linkUri = Uri.parse(messagePush.getNotification().getImageUrl().toString());
                    }
                    if (linkUri != null) {
                        urlMidia = linkUri.toString();
                    }
                    showImageNotification(tituloNotification, mensagemNotification, urlMidia);
                } else {
                    showNotification(tituloNotification, mensagemNotification);
                }
            }
        }
    }

    public final void showImageNotification(@Nullable String tituloNotification, @Nullable String mensagemNotification, @Nullable String urlMidia) {
        // A one-element array that the target receives and can fill with the loaded bitmap.
        final Bitmap[] imagemNotification = {null};
        RequestManager glideApp = Glide.with(getApplicationContext());
        RequestBuilder<Bitmap> bitmapRequestBuilder = glideApp.asBitmap();
        // Glide loads asynchronously, so nothing is posted here; the texts travel with the
        // ImageTarget.
        bitmapRequestBuilder.load(urlMidia).into(new ImageTarget(this, imagemNotification, tituloNotification, mensagemNotification));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The JSON body carries the new token, the current time formatted by AppUtils.formatDate
        // and the device details from AppUtils.buildFeedbackEmail.
        ApiClient apiClient = ApiClientFactory.create();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("dataHora", AppUtils.formatDate(new Date()));
        jsonObject.addProperty("dadosDispositivo", AppUtils.buildFeedbackEmail());
        MediaType mediaType = null;
        // MediaType.get throws IllegalArgumentException only for a malformed type; if it did, the
        // body would be created with a null media type.
        try {
            mediaType = MediaType.get("application/json");
        } catch (IllegalArgumentException ignored) {
        }
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        DbTask dbTask = new DbTask(apiClient, 10, requestBody);
        // DbTask runs on an io thread, and SongsLoadTask receives its completion or error on the
        // main thread.
        Completable subscribedSingle = Completable.fromCallable(dbTask).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        subscribedSingle.observeOn(mainScheduler).subscribe(new SongsLoadTask(this, 1));
    }

    public final void showNotification(@Nullable String tituloNotification, @Nullable String mensagemNotification) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP clears any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone.
        // Request code 0 makes later notifications reuse and refresh one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(tituloNotification)
                .setContentText(mensagemNotification)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // The first value is the delay before vibrating, and then on and off durations alternate:
        // wait 1 s, buzz 1 s, pause 1 s, buzz 1 s, pause 1 s.
        long[] mVibratePatern = {1000, 1000, 1000, 1000, 1000};
        notificationBuilder.setVibrate(mVibratePatern);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the channel must exist before notify is called. Creating an existing id
        // again only updates its name, and the channel's settings then govern sound and vibration
        // instead of the builder's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Static twin of showNotification that adds the given bitmap as a big-picture style; the
     * intent, channel, sound, vibration and id are the same.
     */
    public static void showNotificationFor(MyFirebaseMessagingService myFirebaseMessagingService, String tituloSimples, String mensagemSimples, Bitmap imagemNotification) {
        Intent intent = new Intent(myFirebaseMessagingService, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(myFirebaseMessagingService, 0,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = myFirebaseMessagingService.getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(myFirebaseMessagingService, channelId)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(tituloSimples)
                .setContentText(mensagemSimples)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(imagemNotification));
        long[] mVibratePatern = {1000, 1000, 1000, 1000, 1000};
        notificationBuilder.setVibrate(mVibratePatern);
        NotificationManager notificationManager = (NotificationManager) myFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = myFirebaseMessagingService.getString(R.string.default_notification_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }
}
