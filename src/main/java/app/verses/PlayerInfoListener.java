/*
 * Makes the fragment's video view fully opaque once the player reports that rendering has started,
 * and reports every other info event as unhandled.
 */
package app.verses;

import android.media.MediaPlayer;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final AssortedVersesFragment owner;

    public PlayerInfoListener(AssortedVersesFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        AssortedVersesFragment fragment = this.owner;
        boolean handled;
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            fragment.videoView.setAlpha(1.0F);
            // Returning true tells MediaPlayer this event was handled here.
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
