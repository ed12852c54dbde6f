package app.adapters;

import android.content.Context;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

/* Left out of the build: imports of the library code inlined below, under obfuscated names
   (README).
import playback.PlaybackMetadata;
import playback.Player;
*/
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

/**
 * Listens to player events for one video row. Only state changes and readiness touch the UI; every
 * other callback does nothing.
 */
public final class PlayerListener extends AbstractYouTubePlayerListener {
   public final RecyclerView.ViewHolder holder;

   public PlayerListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onApiChange(YouTubePlayer player) {
   }

   @Override
   public final void onError(YouTubePlayer player, PlayerConstants.PlayerError error) {
   }

   /* Left out of the build: callbacks of the first commit's player listener that the library's
      YouTubePlayerListener does not have.
   @Override
   public final void onLoadingStarted(Player player) {
   }

   @Override
   public final void onPlaybackMetadata(Player player, PlaybackMetadata metadata) {
   }
   */

   @Override
   public final void onPlaybackQualityChange(YouTubePlayer player, PlayerConstants.PlaybackQuality quality) {
   }

   @Override
   public final void onPlaybackRateChange(YouTubePlayer player, PlayerConstants.PlaybackRate rate) {
   }

   /* Left out of the build: callbacks of the first commit's player listener that the library's
      YouTubePlayerListener does not have.
   @Override
   public final void onPlayerDestroyed(Player player) {
   }
   */

   /**
    * Writes the player state into the row title. BUFFERING shows the loading text, UNKNOWN shows
    * the error text, and any other state shows the started text followed by ": " and the state.
    * The holder must be a VideoViewHolder or the cast throws.
    */
   @Override
   public final void onStateChange(YouTubePlayer player, PlayerConstants.PlayerState state) {
      TextView titleView;
      Context context;
      int messageId;
      RecyclerView.ViewHolder current;
      String text;
      if (state.equals(PlayerConstants.PlayerState.BUFFERING)) {
         titleView = ((VideoViewHolder)this.holder).titleView;
         context = MyApplication.context;
         messageId = R.string.footer_presentation_custom_loading;
      } else {
         // Known states other than BUFFERING return early, so they skip the shared lookup and
         // setText at the end.
         if (!state.equals(PlayerConstants.PlayerState.UNKNOWN)) {
            current = this.holder;
            StringBuilder builder = new StringBuilder();
            builder.append(MyApplication.context.getString(R.string.footer_presentation_custom_player_started));
            builder.append(": ");
            builder.append(state);
            text = builder.toString();
            ((VideoViewHolder)current).titleView.setText(text);
            return;
         }

         titleView = ((VideoViewHolder)this.holder).titleView;
         context = MyApplication.context;
         messageId = R.string.footer_presentation_custom_error;
      }

      text = context.getString(messageId);
      titleView.setText(text);
   }

   @Override
   public final void onReady(YouTubePlayer player) {
      // Keeps the player on the holder and registers the holder's state listener before loadVideo,
      // so the listener is in place when loading begins. The video always starts at 0 seconds.
      VideoViewHolder videoHolder = (VideoViewHolder)this.holder;
      videoHolder.listener = player;
      player.addListener(videoHolder.playerState);
      player.loadVideo(videoHolder.item.bible, 0.0F);
      videoHolder.titleView.setText(MyApplication.context.getString(R.string.footer_presentation_custom_player_started));
   }

   @Override
   public final void onVideoId(YouTubePlayer player, String videoId) {
   }
}
