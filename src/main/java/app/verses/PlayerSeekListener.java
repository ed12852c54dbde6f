/*
 * Moves the lyrics fragment's media player to the position the user drags the seek bar to; the two
 * touch-tracking callbacks do nothing.
 */
package app.verses;

import android.widget.SeekBar;

public final class PlayerSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final LyricsFragment owner;

	public PlayerSeekListener(LyricsFragment f) {
		this.owner = f;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
		if(fromUser) {
			LyricsFragment fragment = owner;
			// Progress changes made by code are ignored; user drags seek only when a player exists
			// and it, or the fragment's flag, reports playing.
			if(fragment.mediaPlayer != null && (fragment.mediaPlayer.isPlaying() || fragment.isPlaying)) {
				fragment.mediaPlayer.seekTo(position);
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {}
}
