package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.model.Book;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one video row. The player view is handed to the cached fragment's lifecycle as soon as the
 * row is created, before any bind.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView headerView;
    public final TextView versionView;
    public final ImageView bookColorImage;
    public final ImageView arrowImage;
    public final LinearLayout contentLayout;
    public final YouTubePlayerView playerView;
    public final YouTubePlayerTracker playerState;
    public YouTubePlayer listener;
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

        // The cached fragment must still be alive and must be a Fragment, or construction fails here.
        Fragment activity = (Fragment) AppUtils.cachedActivityRef.get();
        activity.getLifecycle().addObserver(playerView);
        // One state listener for the row's whole life, so rebinding the row adds none.
        playerView.addYouTubePlayerListener(new PlayerListener(this));
        playerState = new YouTubePlayerTracker();
        // Stays null until a listener is assigned after construction.
        this.listener = null;
    }
}
