package app.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.listeners.ClickDispatcher;
import app.model.Book;
import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds a mixed list of rows; each position picks one of four layouts and the bind branch for that
 * layout's holder class.
 */
public final class PresentationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BOOK = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_EXTERNAL = 2;
    private static final int TYPE_VERSE = 3;

    /**
     * Stays null until assigned; a() then reports zero rows, and the bind branches that check it
     * show "..." placeholders.
     */
    public List items;
    public final LayoutInflater inflater;
    public final WeakReference contextRef;
    public boolean menuOpen;
    public final boolean darkTheme;
    public final WeakReference hostRef;

    /**
     * The inflater is taken from contextRef immediately, so the context must still be reachable
     * when the adapter is built.
     */
    public PresentationAdapter(WeakReference hostRef, WeakReference contextRef, boolean darkTheme) {
        inflater = LayoutInflater.from((Context) contextRef.get());
        this.contextRef = contextRef;
        menuOpen = false;
        this.darkTheme = darkTheme;
        this.hostRef = hostRef;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions 0 and 1 always get the book and video layouts, whatever their item holds. From
        // position 2 the item's type decides: -2 gives the external layout, -3 the video layout,
        // anything else the verse layout. items must hold a Book at every position from 2 up.
        switch (position) {
            case 0:
                return TYPE_BOOK;
            case 1:
                return TYPE_VIDEO;
            default:
                if (((Book) items.get(position)).type == -2) {
                    return TYPE_EXTERNAL;
                } else if (((Book) items.get(position)).type == -3) {
                    return TYPE_VIDEO;
                } else {
                    return TYPE_VERSE;
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String color;

        // Branches on holder.f against the same TYPE_ constants c returns and casts to the holder
        // class g creates for each; changing one mapping means changing all three places.
        if (holder.getItemViewType() == TYPE_BOOK) {
            BookViewHolder bookHolder = (BookViewHolder) holder;
            ImageView imageArrow = bookHolder.imageArrow;
            TextView textSubtitle = bookHolder.textSubtitle;
            TextView textTitle = bookHolder.textTitle;
            TextView textVersion = bookHolder.textVersion;
            TextView textHeader = bookHolder.textHeader;

            if (darkTheme) {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_light);
                textHeader.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textVersion.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textTitle.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#3a3a3a"));
                textVersion.setTextColor(Color.parseColor("#3a3a3a"));
                textTitle.setTextColor(Color.parseColor("#000000"));
                color = "#ffe100";
            } else {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_dark);
                textHeader.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textVersion.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textTitle.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#ffffff"));
                textVersion.setTextColor(Color.parseColor("#ffffff"));
                textTitle.setTextColor(Color.parseColor("#ffffff"));
                color = "#00eaff";
            }
            textSubtitle.setTextColor(Color.parseColor(color));

            // Only position 0 uses this layout, so the arrow is shown without the last-row check
            // the other branches make.
            imageArrow.setVisibility(View.VISIBLE);
            imageArrow.setOnClickListener(new PageNavigationListener(this, holder, position, TYPE_BOOK));

            if (items != null) {
                Book item = (Book) items.get(position);
                // Prefixing "66" gives alpha 0x66, about 40% opacity: a book colour "#1e88e5"
                // becomes "#661e88e5". getBookColor must return six hex digits, with or without
                // "#", or parseColor throws.
                int color2 = Color.parseColor("#66" + AppUtils.getBookColor(item.book).replace("#", ""));
                bookHolder.imageColor.setBackgroundColor(color2);
                Drawable drawable = ContextCompat.getDrawable(MyApplication.context, 2131165496);
                bookHolder.imageColor.setImageDrawable(drawable);
                textTitle.setText(item.text);


                // Only type 0 fills header, version and subtitle and disables the row; other types
                // show just the title and colour badge.
                if (item.type == 0) {
                    textHeader.setText(MyApplication.context.getString(R.string.app_name));
                    String formattedVerses = item.bible;
                    textVersion.setText(formattedVerses);
                    textSubtitle.setText(item.book);

                    // Clearing the listener as well as disabling keeps this row from reacting to
                    // taps; the verse branch is the one that enables its row.
                    View rowLayout = bookHolder.row;
                    rowLayout.setOnClickListener(null);
                    rowLayout.setClickable(false);
                    rowLayout.setEnabled(false);
                }
            } else {
                // Placeholder while no items are set
                textSubtitle.setText("...");
            }

        } else if (holder.getItemViewType() == TYPE_VIDEO) {
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            TextView titleView = videoHolder.titleView;
            TextView versionView = videoHolder.versionView;
            TextView headerView = videoHolder.headerView;
            ImageView arrowImage = videoHolder.arrowImage;

            if (darkTheme) {
                arrowImage.setImageResource(R.drawable.arrow_circle_down_light);
                headerView.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                versionView.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                titleView.setBackgroundColor(Color.parseColor("#66808080"));
                headerView.setTextColor(Color.parseColor("#3a3a3a"));
                versionView.setTextColor(Color.parseColor("#3a3a3a"));
                color = "#ffe100";
            } else {
                arrowImage.setImageResource(R.drawable.arrow_circle_down_dark);
                headerView.setBackgroundColor(Color.parseColor("#663a3a3a"));
                versionView.setBackgroundColor(Color.parseColor("#663a3a3a"));
                titleView.setBackgroundColor(Color.parseColor("#66808080"));
                headerView.setTextColor(Color.parseColor("#ffffff"));
                versionView.setTextColor(Color.parseColor("#ffffff"));
                color = "#00eaff";
            }
            titleView.setTextColor(Color.parseColor(color));

            // This branch reads items without a null check, so items must be set before a video
            // row binds.
            Book item = (Book) items.get(position);
            videoHolder.item = item;

            ImageView imageColor = videoHolder.bookColorImage;
            // Type -1 is shown as a presentation with a red-tinted slideshow icon; every other
            // type reaching here, including -3 and whatever sits at position 1, is shown as a
            // notification.
            if (item.type == -1) {
                headerView.setText(MyApplication.context.getString(R.string.presentation));
                versionView.setText(item.book);
                imageColor.setBackgroundColor(Color.parseColor("#66000000"));
                ImageViewCompat.setImageTintList(imageColor, ColorStateList.valueOf(Color.parseColor("#FF0000")));
                imageColor.setImageResource(R.drawable.slideshow);
            } else {
                headerView.setText(MyApplication.context.getString(R.string.notification));
                versionView.setText(item.book);
                imageColor.setBackgroundColor(Color.parseColor("#66FFD700"));
                ImageViewCompat.setImageTintList(imageColor, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                imageColor.setImageResource(R.drawable.notifications_active);
            }
            titleView.setText(MyApplication.context.getString(R.string.footer_presentation_custom_player_starting));

            View contentLayout = videoHolder.contentLayout;
            contentLayout.setOnClickListener(null);
            contentLayout.setClickable(false);
            contentLayout.setEnabled(false);

            // The arrow is hidden on the last row only: with 5 items, positions 0 to 3 show it.
            int lastIndex = items.size() - 1;
            if (position < lastIndex) {
                arrowImage.setVisibility(View.VISIBLE);
            } else {
                arrowImage.setVisibility(View.GONE);
            }
            arrowImage.setOnClickListener(new PageNavigationListener(this, holder, position, TYPE_VIDEO));

            // Load the item's video when the player holds a different one
            if (videoHolder.listener != null) {
                String lastVideoId = videoHolder.playerState.getVideoId();
                // A null last id means nothing has been recorded yet, and nothing is loaded then;
                // an equal id avoids reloading the same video on rebind.
                if (lastVideoId != null && !lastVideoId.equals(videoHolder.item.bible)) {
                    videoHolder.listener.loadVideo(videoHolder.item.bible, 0.0F);
                }
            }

            // Pause playback if the player is ready, otherwise queue a callback
            PlaybackStateListener playbackListener = new PlaybackStateListener();
            YouTubePlayerView playerView = videoHolder.playerView;
            /* Left out of the build: the libraries' own code (YouTube player, progress drawable,
               Glide request) inlined under obfuscated names; the public call beside it does the
               same.
            v8.e_2 fullPlayerWrapper = playerView.w;

            if (fullPlayerWrapper.y) {
                v8.i_2 playerInstance = (v8.i_2) fullPlayerWrapper.v.getYoutubePlayer$core_release();
                playerInstance.b(playerInstance.a, "pauseVideo", new Object[0]);
            } else {
            */
            playerView.getYouTubePlayerWhenReady(playbackListener);
            /* Left out of the build: the libraries' own code (YouTube player, progress drawable,
               Glide request) inlined under obfuscated names; the public call beside it does the
               same.
            }
            */

        } else if (holder.getItemViewType() == TYPE_EXTERNAL) {
            BookViewHolder2 holder2 = (BookViewHolder2) holder;
            TextView textSubtitle = holder2.subtitleView;
            TextView textVersion = holder2.versionView;
            TextView textHeader = holder2.headerView;
            ImageView imageArrow = holder2.arrowImage;
            TextView textTitle = holder2.titleView;

            if (darkTheme) {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_light);
                textHeader.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textVersion.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textTitle.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#3a3a3a"));
                textVersion.setTextColor(Color.parseColor("#3a3a3a"));
                textTitle.setTextColor(Color.parseColor("#000000"));
                color = "#ffe100";
            } else {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_dark);
                textHeader.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textVersion.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textTitle.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#ffffff"));
                textVersion.setTextColor(Color.parseColor("#ffffff"));
                textTitle.setTextColor(Color.parseColor("#ffffff"));
                color = "#00eaff";
            }
            textSubtitle.setTextColor(Color.parseColor(color));

            if (items != null) {
                // Same last-row rule as the video branch.
                int value = position < items.size() - 1 ? View.VISIBLE : View.GONE;
                imageArrow.setVisibility(value);
                imageArrow.setOnClickListener(new PageNavigationListener(this, holder, position, TYPE_EXTERNAL));

                Book item = (Book) items.get(position);
                holder2.item = item;
                // External rows always use the gold notification badge, never a per-book colour.
                int color2 = Color.parseColor("#66FFD700");
                holder2.bookColorImage.setBackgroundColor(color2);
                Drawable drawable = ContextCompat.getDrawable(MyApplication.context, R.drawable.notifications_active);
                holder2.bookColorImage.setImageDrawable(drawable);

                // c routes only type -2 to this layout, so this holds for every external row.
                if (item.type == -2) {
                    int blackColor = Color.parseColor("#000000");
                    ImageView logo = holder2.webImageView;
                    logo.setBackgroundColor(blackColor);

                    // An image URL is present
                    if (item.bible != null) {
                        // The title reads "loading" and the previous image is cleared before the
                        // request starts, so a recycled row doesn't show the last item's picture
                        // meanwhile.
                        textTitle.setText(MyApplication.context.getString(R.string.loading));
                        logo.setVisibility(View.VISIBLE);
                        logo.setImageDrawable(null);

                        // The spinner serves as the request's placeholder and is handed to
                        // ItemBinding; it uses stroke width 20 and a single colorPrimary colour,
                        // with the colour index reset to 0 so it starts on that colour.
                        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(holder.itemView.getContext());
                        /* Left out of the build: the libraries' own code (YouTube player, progress
                           drawable, Glide request) inlined under obfuscated names; the public call
                           beside it does the same.
                        v1.c_2 drawableState = circularProgressDrawable.v;
                        drawableState.h = 20.0F;
                        */
                        circularProgressDrawable.setStrokeWidth(20.0F);
                        circularProgressDrawable.invalidateSelf();
                        circularProgressDrawable.setCenterRadius(60.0F);
                        circularProgressDrawable.invalidateSelf();
                        int[] colors = {ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary)};
                        /* Left out of the build: the libraries' own code (YouTube player, progress
                           drawable, Glide request) inlined under obfuscated names; the public call
                           beside it does the same.
                        v1.c_2 drawableState2 = circularProgressDrawable.v;
                        drawableState2.i = colors;
                        int firstColor = colors[0];
                        drawableState2.j = 0;
                        drawableState2.s = firstColor;
                        */
                        circularProgressDrawable.setColorSchemeColors(colors);
                        circularProgressDrawable.invalidateSelf();
                        circularProgressDrawable.start();

                        RequestManager requestManager = Glide.with(holder.itemView.getContext());
                        String imageUrl = item.bible;
                        Uri parse;
                        if (imageUrl == null) {
                            parse = null;
                        } else {
                            parse = Uri.parse(imageUrl);
                        }
                        // The request is built for Drawable results.
                        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                        RequestBuilder<Drawable> load = requestBuilder.load(parse);

                        /* Left out of the build: the libraries' own code (YouTube player, progress
                           drawable, Glide request) inlined under obfuscated names; the public call
                           beside it does the same.
                        // App version signature code
                        if (parse != null && "android.resource".equals(parse.getScheme())) {
                            Context context = requestBuilder.V;
                            g3.a_2 themed = (com.bumptech.glide.m_2) load.s(context.getTheme());
                            String packageName = context.getPackageName();
                            ConcurrentHashMap signatures = j3.b_2.a;
                            s2.i_2 signature = (s2.i_2) signatures.get(packageName);
                            if (signature == null) {
                                PackageInfo packageInfo;
                                try {
                                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                                    packageInfo = null;
                                }
                                // Without package info a random UUID is used, so the key differs
                                // on each process start.
                                String uuid = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                                j3.d_2 signature2 = new j3.d_2(uuid);
                                // putIfAbsent keeps the first signature stored for the package; if
                                // another thread stored one first, that one is used and this one
                                // dropped, so all loads share one.
                                signature = (s2.i_2) signatures.putIfAbsent(packageName, signature2);
                                if (signature == null) {
                                    signature = signature2;
                                }
                            }
                            // 0x30 keeps only the night-mode bits of uiMode: 0x21 gives 0x20
                            // (night), 0x11 gives 0x10 (not night).
                            int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
                            load = (com.bumptech.glide.m_2) themed.q(new j3.a_2(nightMode, signature));
                        }
                        */
                        RequestBuilder<Drawable> transition = load.placeholder(circularProgressDrawable);
                        /* Left out of the build: the libraries' own code (YouTube player, progress
                           drawable, Glide request) inlined under obfuscated names; the public call
                           beside it does the same.
                        c3.c_2 transitionOptions = new c3.c_2();
                        c0.f_2 crossFadeBuilder = new c0.f_2(1);
                        transitionOptions.v = new i3.a_2(crossFadeBuilder.v, crossFadeBuilder.w);
                        */
                        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
                        RequestBuilder<Drawable> requestBuilder2 = transition.transition(transitionOptions)
                                .listener(new ItemBinding(circularProgressDrawable, holder, item));

                        com.bumptech.glide.util.Util.assertMainThread();
                        RequestBuilder<Drawable> options;

                        // Apply a transformation matching the image view's scale type
                        if (!requestBuilder2.isTransformationSet() && requestBuilder2.isTransformationAllowed() && logo.getScaleType() != null) {
                            switch (logo.getScaleType()) {
                                case CENTER_CROP:
                                    options = requestBuilder2.clone().optionalCenterCrop();
                                    break;
                                case CENTER_INSIDE:
                                case FIT_XY:
                                    options = requestBuilder2.clone().optionalCenterInside();
                                    /* Left out of the build: the libraries' own code (YouTube
                                       player, progress drawable, Glide request) inlined under
                                       obfuscated names; the public call beside it does the same.
                                    options.T = true;
                                    */
                                    break;
                                case FIT_CENTER:
                                case FIT_START:
                                case FIT_END:
                                    options = requestBuilder2.clone().optionalFitCenter();
                                    /* Left out of the build: the libraries' own code (YouTube
                                       player, progress drawable, Glide request) inlined under
                                       obfuscated names; the public call beside it does the same.
                                    options.T = true;
                                    */
                                    break;
                                // CENTER, MATRIX and any other scale type get no transformation.
                                default:
                                    options = requestBuilder2;
                                    break;
                            }
                        } else {
                            options = requestBuilder2;
                        }
                        /* Left out of the build: the libraries' own code (YouTube player, progress
                           drawable, Glide request) inlined under obfuscated names; the public call
                           beside it does the same.
                        h3.b_2 target;

                        Class resourceClass = requestBuilder2.X;
                        // Bitmap results use target mode 0, any Drawable subclass mode 1; any
                        // other class throws before the request is started.
                        if (Bitmap.class.equals(resourceClass)) {
                            target = new h3.b_2(logo, 0);
                        } else if (!Drawable.class.isAssignableFrom(resourceClass)) {
                            throw new IllegalArgumentException("Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                        } else {
                            target = new h3.b_2(logo, 1);
                        }

                        requestBuilder2.B(target, options);
                        */
                        options.into(new DrawableImageViewTarget(logo));
                    } else {
                        // Without an image URL the logo is hidden and the item's text takes the
                        // title.
                        logo.setImageDrawable(null);
                        logo.setVisibility(View.GONE);

                        textTitle.setText(item.text);
                    }

                    // Header, version and date are set in both the image and no-image cases.
                    textHeader.setText(MyApplication.context.getString(R.string.notification));
                    textVersion.setText(item.book);
                    textSubtitle.setText(AppUtils.formatDate(item.date));

                    View contentLayout = holder2.contentLayout;
                    contentLayout.setOnClickListener(null);
                    contentLayout.setClickable(false);
                    contentLayout.setEnabled(false);
                }
            } else {
                // Placeholder while no items are set
                textSubtitle.setText("...");
            }

        } else {
            VersionViewHolder versionHolder = (VersionViewHolder) holder;
            TextView textSubtitle = versionHolder.subtitleView;
            TextView textTitle = versionHolder.titleView;
            TextView textVersion = versionHolder.versionView;
            TextView textHeader = versionHolder.headerView;
            ImageView imageArrow = versionHolder.arrowImage;

            if (darkTheme) {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_light);
                textHeader.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textVersion.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textTitle.setBackgroundColor(Color.parseColor("#66f5f5f5"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#3a3a3a"));
                textVersion.setTextColor(Color.parseColor("#3a3a3a"));
                textTitle.setTextColor(Color.parseColor("#000000"));
                color = "#ffe100";
            } else {
                imageArrow.setImageResource(R.drawable.arrow_circle_down_dark);
                textHeader.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textVersion.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textTitle.setBackgroundColor(Color.parseColor("#663a3a3a"));
                textSubtitle.setBackgroundColor(Color.parseColor("#66808080"));
                textHeader.setTextColor(Color.parseColor("#ffffff"));
                textVersion.setTextColor(Color.parseColor("#ffffff"));
                textTitle.setTextColor(Color.parseColor("#ffffff"));
                color = "#00eaff";
            }
            textSubtitle.setTextColor(Color.parseColor(color));

            if (items != null) {
                int value = position < items.size() - 1 ? View.VISIBLE : View.GONE;
                imageArrow.setVisibility(value);
                imageArrow.setOnClickListener(new PageNavigationListener(this, holder, position, TYPE_VERSE));

                Book item = (Book) items.get(position);
                versionHolder.item = item;
                int color2 = Color.parseColor("#66" + AppUtils.getBookColor(item.book).replace("#", ""));
                versionHolder.bookColorImage.setBackgroundColor(color2);
                Drawable drawable = ContextCompat.getDrawable(MyApplication.context, 2131165496);
                versionHolder.bookColorImage.setImageDrawable(drawable);
                textTitle.setText(item.text);

                // Only non-zero types fill the header, e.g. chapter 3 verse 16 gives "<book name>
                // 3:16", and make the row clickable through ClickDispatcher mode 1.
                if (item.type != 0) {
                    String chapter = String.valueOf(item.chapter);
                    String verse = String.valueOf(item.verse);
                    textHeader.setText(AppUtils.getBookName(item.book) + " " + chapter + ":" + verse);
                    String formattedVerses = AppUtils.getBibleVersionName(item.bible);
                    textVersion.setText(formattedVerses);
                    textSubtitle.setText(AppUtils.formatDate(item.date));

                    View contentLayout = versionHolder.contentLayout;
                    contentLayout.setEnabled(true);
                    contentLayout.setClickable(true);
                    contentLayout.setOnClickListener(new ClickDispatcher(this, 1, item));
                }
            } else {
                // Placeholder while no items are set
                textSubtitle.setText("...");
            }
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        if (viewType == TYPE_BOOK) {
            // attachToRoot is false because RecyclerView attaches item views itself; the parent is
            // passed so the layout's params are resolved.
            View v2 = inflater.inflate(R.layout.recycler_view_presentation0, recyclerView, false);
            return new BookViewHolder(v2);

        } else if (viewType == TYPE_VIDEO) {
            View v2 = inflater.inflate(R.layout.recycler_view_presentation1, recyclerView, false);
            return new VideoViewHolder(v2);

        } else if (viewType == TYPE_EXTERNAL) {
            View v2 = inflater.inflate(R.layout.recycler_view_presentation2, recyclerView, false);
            return new BookViewHolder2(v2);

        } else {
            // Every view type other than 0, 1 and 2 gets the verse layout, matching the final case
            // of c.
            View v2 = inflater.inflate(R.layout.recycler_view_assorted_fragment, recyclerView, false);
            return new VersionViewHolder(v2);
        }
    }


}
