package app.verses;

import android.graphics.Color;
import android.media.MediaPlayer;

import com.fennovo.assortedverses.brazil.R;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
  public final PlayerFragment fragment;
  
  public PlayerCompletionListener(final PlayerFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onCompletion(MediaPlayer mp) {
    // With repeat on, the button keeps its pause state; otherwise it returns to the play label and
    // colour used for the stopped state.
    if(!fragment.repeatSwitch.isChecked()) {
      fragment.playPauseButton.setText(fragment.M().getResources().getText(R.string.play));
      fragment.playPauseButton.setBackgroundColor(Color.parseColor("#04b56e"));
    }
  }
}
