/*
 * When playback finishes, resets LyricsFragment's play button to its play label and colour. If the
 * fragment's switch is checked, the button is left as it is.
 */
package app.verses;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.fennovo.assortedverses.brazil.R;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
  public final LyricsFragment fragment;
  
  public PlayerCompletionListener(final LyricsFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onCompletion(MediaPlayer mp) {
    if(!fragment.switchCompat.isChecked()) {
      fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.play));
      fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#04b56e"));
    }
  }
}
