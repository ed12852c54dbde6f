/*
 * Reacts to a MediaPlayer becoming prepared, with behaviour chosen by type. Type 0 sets looping
 * and an info listener for an AssortedVersesFragment without starting playback. Any other type
 * starts playback for a LyricsFragment and fills in its player controls.
 */
package app.verses;

import android.media.MediaPlayer;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int type;
    public final androidx.fragment.app.Fragment owner;

    public MediaPreparedListener(int type, androidx.fragment.app.Fragment owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (type) {
            case 0:
                AssortedVersesFragment fragment = (AssortedVersesFragment) owner;
                mediaPlayer.setLooping(true); // Set looping
                mediaPlayer.setOnInfoListener(new PlayerInfoListener(fragment));
                break;
            default:
                LyricsFragment lyricsFragment = (LyricsFragment) owner;
                lyricsFragment.setPlayButton(MyApplication.appContext.getText(R.string.pause), true, "#b57d04");
                String label = MyApplication.appContext.getString(R.string.hino) + " " + lyricsFragment.startPage;
                lyricsFragment.txtTituloAudio.setText(label);
                lyricsFragment.txtTotalTimer.setText(LyricsFragment.formatTime(mediaPlayer.getDuration()));
                // The seek bar maximum is the duration in milliseconds, so seek positions and the
                // total timer share one unit; for 125000 ms the timer reads 02:05.
                lyricsFragment.seekBar.setMax(mediaPlayer.getDuration());
                lyricsFragment.isPlaying = true;
                mediaPlayer.start();
                // Looping follows the repeat switch as it is set at the moment playback starts.
                mediaPlayer.setLooping(lyricsFragment.switchCompat.isChecked());
                break;
        }
    }
}
