package app.adapters;

import android.content.Context;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import events.PlayerEventListener;
import playback.PlaybackError;
import playback.PlaybackMetadata;
import playback.PlaybackQuality;
import playback.PlaybackState;
import playback.Player;
import webplayer.WebPlayer;

/**
 * Listens to player events for one video row. Only state changes and readiness touch the UI; every
 * other callback does nothing.
 */
public final class PlayerListener implements PlayerEventListener {
   public final recycler.BaseViewHolder holder;

   public PlayerListener(recycler.BaseViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onApiChange(Player player) {
   }

   @Override
   public final void onError(Player player, PlaybackError error) {
   }

   @Override
   public final void onLoadingStarted(Player player) {
   }

   @Override
   public final void onPlaybackMetadata(Player player, PlaybackMetadata metadata) {
   }

   @Override
   public final void onPlaybackQuality(Player player, PlaybackQuality quality) {
   }

   @Override
   public final void onPlaybackRate(Player player, float rate) {
   }

   @Override
   public final void onPlayerDestroyed(Player player) {
   }

   /**
    * Writes the player state into the row title. BUFFERING shows the loading text, UNKNOWN shows
    * the error text, and any other state shows the started text followed by ": " and the state.
    * The holder must be a VideoViewHolder or the cast throws.
    */
   @Override
   public final void onPlayerState(Player player, PlaybackState state) {
      TextView titleView;
      Context context;
      int messageId;
      recycler.BaseViewHolder current;
      String text;
      if (state.equals(PlaybackState.BUFFERING)) {
         titleView = ((VideoViewHolder)this.holder).titleView;
         context = MyApplication.context;
         messageId = R.string.footer_presentation_custom_loading;
      } else {
         // Known states other than BUFFERING return early, so they skip the shared lookup and
         // setText at the end.
         if (!state.equals(PlaybackState.UNKNOWN)) {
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
   public final void onReady(Player player) {
      // Keeps the player on the holder and registers the holder's state listener before loadVideo,
      // so the listener is in place when loading begins. The video always starts at 0 seconds.
      VideoViewHolder videoHolder = (VideoViewHolder)this.holder;
      videoHolder.listener = player;
      WebPlayer webPlayer = (WebPlayer)player;
      webPlayer.listeners.add(videoHolder.playerState);
      webPlayer.loadVideo(videoHolder.item.videoId, 0.0F);
      videoHolder.titleView.setText(MyApplication.context.getString(R.string.footer_presentation_custom_player_started));
   }

   @Override
   public final void onVideoId(Player player, String videoId) {
   }
}
