package app.adapters;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;

/**
 * Pauses a video row's player: PresentationAdapter hands it to the player view on every bind of a
 * video row, and the view calls it at once when the player is ready or as soon as it becomes so.
 */
public final class PlaybackStateListener implements YouTubePlayerCallback {

    @Override
    public final void onYouTubePlayer(YouTubePlayer youTubePlayer) {
        youTubePlayer.pause();
    }
}
