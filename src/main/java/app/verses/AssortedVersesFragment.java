/*
 * Runs the screen that draws random verses. onCreateView builds the view: it starts a background
 * video, ties three floating buttons to one NotificationClickListener with codes 0, 1 and 2, and
 * sets a PresentationAdapter with swipe handling on the list. onStart registers once with
 * MainActivity's drawer and subscribes a ListObserver to the view model's verseData. fetchVerse
 * runs a DatabaseTask on the io scheduler and hands the result to a ResultObserver on the main
 * thread. The static and style helpers turn a Book into spannable text for dialogs, and
 * updateWidget broadcasts that Book to the home-screen widget.
 */
package app.verses;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.PresentationAdapter;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.AppWidget;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.disposables.CompositeDisposable;
import app.listeners.NoOpDialogListener;
import app.listeners.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.model.Book;
import io.reactivex.Single;
import android.widget.Toast;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.db.tasks.DatabaseTask;
import androidx.recyclerview.widget.ItemTouchHelper;
import app.util.AppUtils;
import viewmodels.VerseViewModel;

import java.lang.ref.WeakReference;

public class AssortedVersesFragment extends Fragment {
    /**
     * Despite its name, this holds the Bible version that onCreateView reads from AppUtils, and
     * fetchVerse passes it to the database task.
     */
    public String currentVerse;
    public FragmentMenuCallback listener;
    public AssortedVersesFragment currentFragment;
    public static final int DEFAULT_INDEX = 0;
    /**
     * isDayTheme is true only when the read mode is exactly "day". isRegistered makes onStart
     * register just once, and onCreateView resets it to false, so a rebuilt view gets a fresh
     * observer.
     */
    public boolean isDayTheme, isRegistered;
    public VerseViewModel viewModel;
    public VideoView videoView;
    public PresentationAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView headerImage;
    public AppBarLayout appBarLayout;
    public ActivityResultLauncher requestLauncher;
    public Paint paint;
    public FloatingActionButton fabNotification;
    public Menu menu;
    public boolean busy;
    /**
     * Disposed in onDestroy. After that, RxJava disposes at once anything added to it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assorted_verses, container, false);
        // Self reference, kept so the adapter can be given a WeakReference to this fragment.
        currentFragment = this;
        isRegistered = false;
        videoView = view.findViewById(R.id.videoView);
        headerImage = view.findViewById(R.id.karina);

        appBarLayout = view.findViewById(R.id.htab_appbar);
        FrameLayout layout = view.findViewById(R.id.assortedVersesFrameLayout);
        layout.setBackground(ContextCompat.getDrawable(MyApplication.context, 2131165408));

        Resources resources = MyApplication.context.getResources();

        // Builds an android.resource URI of the form package/raw/entry so VideoView can stream the
        // raw resource from the app package.
        Uri uri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.raw.video_tema)
                + "/" + resources.getResourceTypeName(R.raw.video_tema) + "/" + resources.getResourceEntryName(R.raw.video_tema));

        videoView.setVideoURI(uri);

        // The view stays fully transparent from before start() until the player reports it is
        // prepared, so the unprepared surface is never visible.
        videoView.setOnPreparedListener(mp -> videoView.setAlpha(1));
        videoView.setAlpha(0);
        videoView.start();

        FloatingActionButton fabDrawVerse = view.findViewById(R.id.fabSortear);
        // The second argument picks which behavior the shared listener class runs, so each fab
        // gets its own code.
        fabDrawVerse.setOnClickListener(new NotificationClickListener(this, 0));

        FloatingActionButton fabShowMenu = view.findViewById(R.id.fabMenu);
        fabShowMenu.setOnClickListener(new NotificationClickListener(this, 1));

        fabNotification = view.findViewById(R.id.fabNotificacao);
        fabNotification.setOnClickListener(new NotificationClickListener(this, 2));
        // The notification fab shows only while the app's notifications are disabled; the check
        // runs once each time the view is built.
        if (NotificationManagerCompat.from(MyApplication.context).areNotificationsEnabled()) {
            fabNotification.setVisibility(View.GONE);
        } else {
            fabNotification.setVisibility(View.VISIBLE);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        String fabColor;

        // Both branches hide the header image and the app bar, so the read mode only changes
        // isDayTheme and the fab tint. Any value other than "day" gets the dark tint.
        if (AppUtils.getReadMode().equals("day")) {
            headerImage.setVisibility(View.INVISIBLE);
            appBarLayout.setVisibility(View.INVISIBLE);
            isDayTheme = true;
            fabColor = "#9E151F";

        } else {
            headerImage.setVisibility(View.INVISIBLE);
            appBarLayout.setVisibility(View.INVISIBLE);
            isDayTheme = false;
            fabColor = "#1c1c1c";
        }

        fabDrawVerse.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
        fabShowMenu.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));
        fabNotification.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(fabColor)));

        paint = new Paint();
        busy = false;
        currentVerse = AppUtils.getBibleVersion();

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets weak references, so it does not keep this fragment or the activity
        // reachable; isDayTheme must already be set here.
        adapter = new PresentationAdapter(new WeakReference<>(currentFragment), new WeakReference<>(getActivity()), isDayTheme);
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new SwipeActionDecoration(this, 12, 0)).attachToRecyclerView(recyclerView);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts the video again on every resume, not only on the first start in onCreateView.
        videoView.start();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!isRegistered) {
            isRegistered = true;
            // Assumes the host is a MainActivity and that the reference has not been cleared;
            // otherwise the cast or the call fails.
            MainActivity activity = (MainActivity) AppUtils.getActivityRef(this).get();
            activity.updateDrawerSelection(this);
            viewModel = new ViewModelProvider(this).get(VerseViewModel.class);
            // The view model is scoped to this fragment. The observer is tied to the view
            // lifecycle, so it is removed when the view is destroyed, which is why isRegistered is
            // reset with each new view.
            viewModel.verseData.observe(getViewLifecycleOwner(), new ListObserver(0, this));
        }
    }

    public final void fetchVerse() {
        // The database work runs on the io scheduler; the DatabaseTask code selects the query and
        // currentVerse gives the version. The ResultObserver with its code gets the result on the
        // main thread.
        Single source =
                Single.fromCallable(new DatabaseTask(6, currentVerse))
                        .subscribeOn(Schedulers.io());

        Scheduler scheduler = AndroidSchedulers.mainThread();
        source.observeOn(scheduler).subscribe(new ResultObserver(2, this));
    }

    /**
     * Shows a dialog for a Book result, or only a toast if the activity reference is gone. The
     * positive button always gets a ListDialogClickListener carrying task and result. A negative
     * button is added only for task 1 or 2, so task 0 gives a dialog with one button. The dismiss
     * listener also gets the task code.
     */
    public static void showVerseDialog(AssortedVersesFragment assortedVersesFragment, String title, CharSequence message, String positiveText, String negativeText, int task, Book result) {
        SpannableString spannableString = assortedVersesFragment.styleTitle(title);

        if (AppUtils.getActivityRef(assortedVersesFragment).get() == null) {
            Context context = MyApplication.context;
            Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder((Context) AppUtils.getActivityRef(assortedVersesFragment).get());
            builder.setTitle(spannableString);
            builder.setMessage(message);
            builder.setPositiveButton(positiveText, new ListDialogClickListener(assortedVersesFragment, task, result, 0));
            if (task == 1 || task == 2) {
                builder.setNegativeButton(negativeText, new NoOpDialogListener(3));
            }
            Dialog dialog = builder.create();
            dialog.setOnDismissListener(new SettingsDismissListener(assortedVersesFragment, task));
            dialog.show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result launchers must be registered before the fragment is started, so this belongs in
        // onCreate rather than in a click handler.
        requestLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NotificationToggleCallback(this));
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not add a second channel, so running this on every onCreate is harmless.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String id = requireContext().getResources().getString(R.string.default_notification_channel_id);
            String name = requireContext().getResources().getString(R.string.default_notification_channel_name);
            ((NotificationManager) MyApplication.context.getSystemService(NotificationManager.class)).createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public final void onDestroy() {
        // Ends this fragment's subscriptions, then removes the menu provider held in listener;
        // this needs the MainActivity reference to still resolve.
        disposables.dispose();
        ((MainActivity) AppUtils.getActivityRef(this).get()).removeMenuProvider(listener);
        super.onDestroy();
    }

    /**
     * Gives the whole title three spans: blue color, bold and 27 dp size (AbsoluteSizeSpan with
     * dip true). An empty title gets zero-length spans.
     */
    public final SpannableString styleTitle(String headerTitle) {
        SpannableString sstr = new SpannableString(headerTitle);
        sstr.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0, headerTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new StyleSpan(Typeface.BOLD), 0, headerTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new AbsoluteSizeSpan(27, true), 0, headerTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstr;
    }

    /**
     * Produces the book name bold, purple and 23 dp, then a blank line, then the verse text black
     * at 22 dp.
     */
    public static CharSequence buildReferenceSpannable(AssortedVersesFragment assortedVersesFragment, Book verse) {
        SpannableString book = assortedVersesFragment.styleSizedBold(verse.book, 23, new ForegroundColorSpan(Color.parseColor("#440372")));
        SpannableString verseText = assortedVersesFragment.styleSized(verse.text, 22, new ForegroundColorSpan(Color.rgb(0, 0, 0)));

        return TextUtils.concat(book, "\n\n", verseText);
    }

    public static CharSequence buildVerseText(AssortedVersesFragment assortedVersesFragment, Book verse) {

        String verseText = verse.text;
        String chapter = String.valueOf(verse.chapter);
        String verseNumber = String.valueOf(verse.verse);
        // For chapter 3 and verse 16 this gives "<book name> 3:16 (<version name>)", with both
        // names looked up through AppUtils.
        String abbreviatedVersion = AppUtils.getBookName(verse.book) + " " + chapter + ":" + verseNumber + " (" + AppUtils.getBibleVersionName(verse.bible) + ")";

        // The verse text comes first here, black at 23 dp, and the bold purple 22 dp reference
        // follows after a blank line.
        SpannableString styledVerseText = assortedVersesFragment.styleSized(verseText, 23, new ForegroundColorSpan(Color.rgb(0, 0, 0)));
        SpannableString styledAbbreviatedVersion = assortedVersesFragment.styleSizedBold(abbreviatedVersion, 22, new ForegroundColorSpan(Color.parseColor("#440372")));

        return TextUtils.concat(styledVerseText, "\n\n", styledAbbreviatedVersion);
    }

    public final SpannableString styleSized(CharSequence text, int size, ForegroundColorSpan foregroundColor) {
        SpannableString styledText = new SpannableString(text);
        // The cast to String means callers must pass a String; any other CharSequence throws
        // ClassCastException. The size is in dp.
        styledText.setSpan(foregroundColor, 0, ((String) text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(size, true), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    public final SpannableString styleSizedBold(CharSequence text, int size, ForegroundColorSpan foregroundColor) {
        SpannableString styledText = new SpannableString(text);
        // Same precondition as styleSized; this variant also adds a bold span over the whole text.
        styledText.setSpan(foregroundColor, 0, ((String) text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, ((String) text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(size, true), 0, ((String) text).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    public final SpannableString styleBody(CharSequence body) {
        SpannableString sstr = new SpannableString(body);
        // Body text is black, 20 dp and normal weight; unlike the other helpers, it accepts any
        // CharSequence.
        sstr.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new AbsoluteSizeSpan(20, true), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sstr.setSpan(new StyleSpan(Typeface.NORMAL), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sstr;
    }

    /**
     * Sends APPWIDGET_UPDATE explicitly to AppWidget. The Book's fields go in extras, with chapter
     * and verse turned into strings and the date formatted by AppUtils. Each call to
     * getActivityRef must still return a MainActivity.
     */
    public final void updateWidget(Book verse) {
        Intent intent = new Intent(getActivity(), AppWidget.class);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(((MainActivity) AppUtils.getActivityRef(this).get()).getApplication());
        // getAppWidgetIds returns the ids of every placed instance of the widget, or an empty
        // array if none is placed.
        intent.putExtra("appWidgetIds", appWidgetManager.getAppWidgetIds(new ComponentName(((MainActivity) AppUtils.getActivityRef(this).get()).getApplication(), (Class<?>) AppWidget.class)));
        intent.putExtra("texto", verse.text);
        intent.putExtra("biblia", verse.bible);
        intent.putExtra("livro", verse.book);
        intent.putExtra("capitulo", String.valueOf(verse.chapter));
        intent.putExtra("versiculo", String.valueOf(verse.verse));
        intent.putExtra("dataHora", AppUtils.formatDate(verse.date));
        ((MainActivity) AppUtils.getActivityRef(this).get()).sendBroadcast(intent);
    }
}
