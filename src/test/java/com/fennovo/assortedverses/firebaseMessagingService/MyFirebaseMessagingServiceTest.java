/*
 * Feeds MyFirebaseMessagingService messages and a new token directly. Posted notifications are
 * checked through the NotificationManager shadow, stored rows through AppScreens.column, and the
 * token on a LocalApiServer started on port 8089. The @Before step runs before every test in this
 * class.
 */
package com.fennovo.assortedverses.firebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.api.LocalApiServer;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppScreens;

/** Push messages and push tokens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    // The database instance is static and would still be an earlier test's.
    @Before
    public void freshDatabase() {
        RoomDatabase.instance = null;
    }

    @Test
    public void dataMessageIsNotifiedAndKeptInTheHomeList() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // This is a data-only message whose payload has title and body keys.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Aviso").addData("body", "Culto às 19h").build());
        AppScreens.settle();

        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification is expected on the channel named by default_notification_channel_id,
        // with its title and text copied from the data.
        assertEquals(service.getString(R.string.default_notification_channel_id), posted.get(0).getChannelId());
        assertEquals("Aviso", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Culto às 19h", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The message is also stored in Versiculos_Sortidos_Table, with the title in livro and the
        // body in texto. The query finds it by numeroLivro -2.
        assertEquals(List.of("Aviso|Culto às 19h"), AppScreens.column(
                "SELECT livro || '|' || texto FROM Versiculos_Sortidos_Table WHERE numeroLivro = -2"));
    }

    @Test
    public void notificationMessageIsNotified() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The gcm.n.* keys make this a notification message in the Firebase client's own format.
        // Its title and body come from gcm.n.title and gcm.n.body rather than from a data map.
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Aviso");
        message.putString("gcm.n.body", "Nova versão");
        service.onMessageReceived(new RemoteMessage(message));
        Notification posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Nova versão", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithAPictureShowsItInTheNotification() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        File picture = new File(service.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Aviso").addData("body", "Veja")
                .addData("midiaImagemVideo", Uri.fromFile(picture).toString()).build());
        // The notification is posted only after asynchronous work. The test therefore settles up
        // to 20 times until one appears, instead of waiting a fixed time.
        for (int i = 0; i < 20 && shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 0; i++) {
            AppScreens.settle();
        }
        Notification posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Veja", posted.extras.getString(Notification.EXTRA_TEXT));
        // A width of 40 shows that the notification holds the decoded picture itself as
        // EXTRA_PICTURE.
        assertEquals(40, ((Bitmap) posted.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void newTokenIsPostedWithTheDeviceDetails() throws Exception {
        // The app is expected to send tokens to this local port. The server keeps each received
        // body in receivedTokens.
        LocalApiServer server = new LocalApiServer(8089);
        server.start();
        try {
            Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-123");
            // Settles up to 50 times while the token request travels in the background.
            for (int i = 0; i < 50 && server.receivedTokens.isEmpty(); i++) {
                AppScreens.settle();
            }
            // The body is JSON with token, dataHora and dadosDispositivo. The last two depend on
            // the clock and the device, so they are only checked to be non-empty.
            JsonObject posted = JsonParser.parseString(server.receivedTokens.get(0)).getAsJsonObject();
            assertEquals("token-123", posted.get("token").getAsString());
            assertFalse(posted.get("dataHora").getAsString().isEmpty());
            assertFalse(posted.get("dadosDispositivo").getAsString().isEmpty());
        } finally {
            // stop() sits in finally so the port is freed even when a check fails.
            server.stop();
        }
    }
}
