/*
 * Reacts to a MediaPlayer error in LyricsFragment by clearing the current URI, restoring the play
 * button and showing a short error toast.
 */
package app.verses;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final LyricsFragment fragment;

    public PlaybackErrorListener(LyricsFragment lyricsFragment) {
        this.fragment = lyricsFragment;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        LyricsFragment lyricsFragment = this.fragment;
        lyricsFragment.currentURI = null;
        lyricsFragment.setPlayButton(MyApplication.instance.getText(R.string.play), true, "#04b56e");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(MyApplication.instance, MyApplication.instance.getString(R.string.error_mediaplayer), 0).show();
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // OnCompletionListener if one is set.
        return false;
    }
}
