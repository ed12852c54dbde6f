package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.e0_2;

import app.model.Book;
import app.playback.PlayerState;
import app.player.PlayerListener;
import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import m1.n1_2;

/**
 * Holds one video row. The player view is handed to the cached activity's h0 as soon as the row is
 * created, before any bind.
 */
public final class VideoViewHolder extends n1_2 {
    public final TextView titleView;
    public final TextView headerView;
    public final TextView versionView;
    public final ImageView bookColorImage;
    public final ImageView arrowImage;
    public final LinearLayout contentLayout;
    public final YouTubePlayerView playerView;
    public final PlayerState playerState;
    public PlayerListener listener;
    public Book item;

    public VideoViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.textView2);
        contentLayout = view.findViewById(R.id.linearLayout4);
        headerView = view.findViewById(R.id.textViewHeader);
        bookColorImage = view.findViewById(R.id.img_book_color);
        versionView = view.findViewById(R.id.textViewVersao);
        arrowImage = view.findViewById(R.id.imgArrow);
        playerView = view.findViewById(R.id.youtube_player_view);

        // The cached activity must still be alive and must be an e0_2, or construction fails here.
        e0_2 activity = (e0_2) AppUtils.cachedActivityRef.get();
        activity.h0.a(playerView);
        playerState = new PlayerState();
        // Stays null until a listener is assigned after construction.
        this.listener = null;
    }
}
