/*
 * Handles clicks on LyricsFragment's audio controls. The action chosen at construction picks the
 * behaviour: 0 plays, pauses or resumes, 1 stops, and any other value goes back. Play builds an
 * audio URL from the fragment's startPage. It then compares that URL with the fragment's
 * currentURI and the mediaPlayer state to decide whether to pause, resume or load new audio
 * through startAudio. The button label and colour are updated to match.
 */
package app.verses;

import android.graphics.Color;
import android.view.View;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;

import app.util.AppUtils;

public final class PlayButtonListener implements View.OnClickListener {
  public final int action;
  public final LyricsFragment fragment;
  
  public PlayButtonListener(final LyricsFragment fragment, final int action){
    this.action = action;
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View view) {
    final int PLAY = 0, STOP = 1;
    switch(action){
      case PLAY:{
        // The file name is built from startPage, so a startPage of 12 gives hc12.mp3.
        String audio = "https://audio.example/hymns/hc"+fragment.startPage+".mp3";
        // With a null currentURI, all three checks are skipped and new audio is loaded.
        if(fragment.currentURI!=null){
          if(fragment.currentURI.equals(audio) && fragment.mediaPlayer.isPlaying()) {
            fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.play));
            fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#04b56e"));
            fragment.mediaPlayer.pause();
            return;
          }
          if(fragment.currentURI.equals(audio) && !fragment.mediaPlayer.isPlaying()) {
            fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.pause));
            fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#b57d04"));
            fragment.mediaPlayer.start();
            return;
          }
          // Another page's audio playing is only paused. A second click then finds nothing playing
          // and falls through to load this page's audio.
          if(!fragment.currentURI.equals(audio) && fragment.mediaPlayer.isPlaying()) {
            fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.play));
            fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#04b56e"));
            fragment.mediaPlayer.pause();
            return;
          }
        }
        // currentURI is set before loading, so the next click compares against the new URL. The
        // button shows the loading text until something else changes it.
        fragment.currentURI = audio;
        fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.loading));
        fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#b57d04"));
        fragment.startAudio(fragment.currentURI);
      }
      break;
      case STOP:{
        fragment.btnPlayPause.setText(fragment.requireContext().getResources().getText(R.string.play));
        fragment.btnPlayPause.setBackgroundColor(Color.parseColor("#04b56e"));
        // Clearing currentURI makes the next play click load fresh audio rather than resume.
        fragment.currentURI = null;
        fragment.startAudio(null);
      }
      break;
      // Any action other than 0 or 1 triggers the activity's back handling.
      default:{
        MainActivity mainActivity = (MainActivity) AppUtils.getActivityRef(fragment).get();
        mainActivity.getOnBackPressedDispatcher().onBackPressed();
      }
    }
  }
}
