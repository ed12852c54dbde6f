/*
 * Shows a book's chapters in a dialog. It reads the book and reading state from the fragment
 * arguments, builds a themed layout around a ChapterAdapter list, and then loads data on an io
 * thread with a DatabaseTask whose result a ResultObserver gets on the main thread.
 * updateEditCheckBoxState and updateChapterCount take a selected count and bring the select-all
 * checkbox and the read-count label in line with it. CheckChangeHandler reads suppressCheckChange
 * to tell checkbox changes made by code from user taps. Closing goes through dismissAndNotify,
 * which reports to the ChapterListener, and an instance recreated from saved state closes itself
 * at once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.h3_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ChapterAdapter;
import app.db.tasks.DatabaseTask;
import app.listeners.ResultObserver;
import app.listeners.ViewClickListener;
import app.util.AppUtils;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class ChaptersDialogFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Saved under "param1" and restored in onCreate. When caller is "ReadFragment", it makes
     * dismissAndNotify report chapter -1 before onDismissed.
     */
    public boolean readMode;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set just before a setChecked made by code. CheckChangeHandler sees it, clears it and skips
     * its select-all or clear-all work, so syncing the checkbox to the list does not rebuild the
     * list.
     */
    public boolean suppressCheckChange;
    /**
     * Held as text and parsed with Integer.parseInt wherever a count is compared or chapters are
     * built, so a non-numeric value throws NumberFormatException there.
     */
    public String totalChapters;
    public String bookName;
    public String bookColorHex;
    public String lastReadChapter;
    public String lastReadBook;
    public String caller;
    public EditText chapterInput;
    public boolean dayMode;
    public LinearLayout editLayout;
    public AppCompatCheckBox editCheckBox;
    public ImageView img;
    public Button cancelButton;
    public Button saveButton;
    public RecyclerView chaptersList;
    public ChapterAdapter chaptersAdapter;
    public ProgressBar progressBar;
    public TextView latestChapterText;
    public View rootView;
    public ArrayList selectedChapters;

    public String randomResultListenerKey;
    public LinearLayoutManager layoutManager;
    /**
     * Optional: dismissAndNotify checks it for null before each callback.
     */
    public ChapterListener listener;

    /**
     * Disposed in onDestroy, so any subscription added to it is cut off before the fragment goes
     * away.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen width
            // and is as tall as its content. getDialog is null when the fragment is not shown as a
            // dialog, hence the check.
            window.setLayout(-1, -2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An arguments bundle is required, since reading from a missing one throws
        // NullPointerException. bookColorHex and caller must be present, because onCreateView
        // parses the first and dismissAndNotify calls equals on the second.
        Bundle A = getArguments();
        bookColorHex = A.getString("corHexadecimal");
        totalChapters = A.getString("totalCapitulos");
        bookName = A.getString("livro");
        lastReadChapter = A.getString("ultimoCapituloLido");
        lastReadBook = A.getString("ultimoLivroLido");
        caller = A.getString("caller");
        dayMode = A.getBoolean("dayMode");
        randomResultListenerKey = A.getString("newRandomFragmentResultListener");
        // A recreated instance restores readMode and then closes itself through dismissAndNotify
        // instead of rebuilding. onDismissed reaches the listener only if it is already set by
        // then.
        if (savedInstanceState != null) {
            readMode = savedInstanceState.getBoolean("param1");
            dismissAndNotify();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("param1", readMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_fragment_chapters, container, false);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before the dialog gets its
        // content view, which happens after onCreateView returns.
        Objects.requireNonNull(getDialog()).requestWindowFeature(1);
        ImageView bookImage = rootView.findViewById(R.id.img_book_dialog);
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // anything else. The same color also tints the input text below.
        bookImage.setBackgroundColor(Color.parseColor(bookColorHex));
        // The drawable is looked up by a numeric resource id through the application-wide context
        // held in MyApplication.
        Drawable originalDrawable = ContextCompat.getDrawable(MyApplication.context, 2131165496);
        bookImage.setImageDrawable(originalDrawable);
        (chapterInput = rootView.findViewById(R.id.txt_book_dialog))
                .setHint(AppUtils.getBookName(bookName));
        chapterInput.setTextColor(Color.parseColor(bookColorHex));
        chapterInput.setHintTextColor(Color.parseColor("#808080"));
        chapterInput.setEnabled(true);
        chapterInput.setOnKeyListener(new SongsSearchKeyListener(this, 0));
        chapterInput.addTextChangedListener(new h3_2(1, this));
        latestChapterText = rootView.findViewById(R.id.txtLatestChapter);
        LinearLayout mainLayout = rootView.findViewById(R.id.mainCustomDialogLinearLayout);
        LinearLayout secondaryLayout = rootView.findViewById(R.id.secondaryCustomDialogLinearLayout);
        Button closeButton = rootView.findViewById(R.id.btnCloseCustomDialogAlert);
        editCheckBox = rootView.findViewById(R.id.checkboxEdit);
        img = rootView.findViewById(R.id.img_edit);
        editLayout = rootView.findViewById(R.id.lnEdit);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        saveButton = rootView.findViewById(R.id.btnSalvar);
        // The edit checkbox and its layout start hidden and the icon starts visible. The three
        // BibleBooksButtonClickListener instances below share closeButton and differ only by index
        // 0, 1 or 2.
        editCheckBox.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.local_library);
        img.setOnClickListener(new BibleBooksButtonClickListener(this, closeButton, 0));
        cancelButton.setOnClickListener(new BibleBooksButtonClickListener(this, closeButton, 1));
        saveButton.setOnClickListener(new BibleBooksButtonClickListener(this, closeButton, 2));
        editCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(0, this));
        // Day mode uses light backgrounds and dark red button text, and otherwise dark backgrounds
        // and white text. Both branches set the same views, so a view themed in one must be themed
        // in the other.
        if (dayMode) {
            secondaryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            mainLayout.setBackgroundColor(Color.parseColor("#ededed"));
            chapterInput.setBackgroundColor(Color.parseColor("#ffffff"));
            latestChapterText.setBackgroundColor(Color.parseColor("#ffffff"));
            latestChapterText.setTextColor(Color.parseColor("#808080"));
            img.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageViewCompat.setImageTintList(img, ColorStateList.valueOf(Color.parseColor("#ffe100")));
            saveButton.setBackgroundColor(Color.parseColor("#ffffff"));
            saveButton.setTextColor(Color.parseColor("#9E151F"));
            cancelButton.setBackgroundColor(Color.parseColor("#ffffff"));
            cancelButton.setTextColor(Color.parseColor("#9E151F"));
            editCheckBox.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            secondaryLayout.setBackgroundColor(Color.parseColor("#1c1c1c"));
            mainLayout.setBackgroundColor(Color.parseColor("#1c1c1c"));
            chapterInput.setBackgroundColor(Color.parseColor("#1c1c1c"));
            latestChapterText.setBackgroundColor(Color.parseColor("#1c1c1c"));
            latestChapterText.setTextColor(Color.parseColor("#808080"));
            img.setBackgroundColor(Color.parseColor("#1c1c1c"));
            ImageViewCompat.setImageTintList(img, ColorStateList.valueOf(Color.parseColor("#00eaff")));
            saveButton.setBackgroundColor(Color.parseColor("#212121"));
            saveButton.setTextColor(Color.parseColor("#ffffff"));
            cancelButton.setBackgroundColor(Color.parseColor("#212121"));
            cancelButton.setTextColor(Color.parseColor("#ffffff"));
            editCheckBox.setBackgroundColor(Color.parseColor("#808080"));
        }
        progressBar = rootView.findViewById(R.id.progressBar);
        chaptersList = rootView.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        chaptersList.setLayoutManager(layoutManager);
        // The adapter gets weak references to the activity and this fragment, so holding the
        // adapter does not keep either of them alive.
        chaptersAdapter = new ChapterAdapter(new WeakReference(getActivity()), new WeakReference(this), bookName, caller, lastReadBook, lastReadChapter, dayMode, bookColorHex);
        chaptersList.setAdapter(chaptersAdapter);
        closeButton.setOnClickListener(new ViewClickListener(3, this));
        try {
            // Any exception while showing the progress bar is swallowed, so the load below still
            // starts.
            if (rootView != null) progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {}

        // fromCallable runs the task on an io thread, and observeOn hands the result to
        // ResultObserver on the main thread, where views may be touched. This runs on every
        // onCreateView, so a recreated view starts a fresh load.
        DatabaseTask task = new DatabaseTask(5, this);
        Single observable = Single.fromCallable(task).subscribeOn(Schedulers.io());
        Scheduler resultScheduler = AndroidSchedulers.mainThread();
        observable.observeOn(resultScheduler).subscribe(new ResultObserver(1, this));
        return rootView;
    }

    /**
     * Brings the select-all checkbox in line with a selection count. Example with totalChapters
     * "50": a count of 50 while unchecked checks it, 49 while checked unchecks it, and 50 while
     * checked does nothing. The suppress flag is set only when the state really flips, because
     * setChecked notifies its listener only on a change, and a flag left set would swallow the
     * user's next tap.
     */
    public void updateEditCheckBoxState(int selectedCount) {
        if (selectedCount == Integer.parseInt(totalChapters) && !editCheckBox.isChecked()) {
            suppressCheckChange = true;
            editCheckBox.setChecked(true);
        } else if (selectedCount != Integer.parseInt(totalChapters) && editCheckBox.isChecked()) {
            suppressCheckChange = true;
            editCheckBox.setChecked(false);
        }
    }

    /**
     * Dismisses first, then notifies. When the dialog was opened from "ReadFragment" in read mode,
     * the listener gets onChapterSelected(-1) before onDismissed, and every other caller gets only
     * onDismissed.
     */
    public void dismissAndNotify() {
        dismiss();
        if (caller.equals("ReadFragment") && readMode) {
            if (listener != null) {
                listener.onChapterSelected(-1);
            }
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Builds the label as count, slash, total, then the read_chapters string; for example, 12 and
     * "50" give "12/50 " followed by that text. CheckChangeHandler calls this with the full
     * chapter count after select-all and with 0 after clear-all.
     */
    public void updateChapterCount(int selectedCount) {
        latestChapterText.setText((selectedCount + "/" + totalChapters + " " + MyApplication.context.getString(R.string.read_chapters)));
    }
}
