package app.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fennovo.assortedverses.firebaseMessagingService.MyFirebaseMessagingService;

/**
 * Glide target of a push message's picture: once the image is loaded it is kept in image[0] and
 * the notification is shown with it as the big picture.
 */
public final class ImageTarget extends CustomTarget<Bitmap> {
    public final MyFirebaseMessagingService service;
    public final Bitmap[] image;
    public final String title;
    public final String body;

    public ImageTarget(MyFirebaseMessagingService service, Bitmap[] image, String title, String body) {
        this.service = service;
        this.image = image;
        this.title = title;
        this.body = body;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        image[0] = resource;
        MyFirebaseMessagingService.showNotificationFor(service, title, body, image[0]);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        // The bitmap went into a notification, not into a view, so there is nothing to release.
    }
}
