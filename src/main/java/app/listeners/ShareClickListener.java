/*
 * Handles ShareActivity button clicks. Action 0 acts as back navigation through the activity's
 * back-press dispatcher. Any other action shares a picture of the verse view currently shown in
 * the pager.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fennovo.assortedverses.activities.ShareActivity;

import app.util.AppUtils;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity, int index) {
        this.action = index;
        this.activity = activity;
    }

    private void on0(View view) {
        int imageAction = ShareActivity.defaultMode;
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    private void onDefault(View view) {
        // With no selected verses the click does nothing.
        boolean visibleImage = activity.selectedIndices.size() > 0;
        if (visibleImage) {
            ShareActivity activity = this.activity;
            // Finds the page by its tag. The bitmap is then saved to the cache as image.png and
            // the resulting URI is handed to the share helper, each step consuming the previous
            // result.
            View currentViewInRecyclerView = activity.pager.findViewWithTag("currentViewInRecyclerView");
            Bitmap imageBitmap = AppUtils.captureView(currentViewInRecyclerView);
            String tempFileName = "image.png";
            Uri imageUri = AppUtils.saveBitmapToCache(imageBitmap, tempFileName);
            AppUtils.shareImage(activity, imageUri);
        }

    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.on0(view);
                return;
            default:
                this.onDefault(view);
        }

    }
}
