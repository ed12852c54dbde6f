package app.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

import app.adapters.SongAdapter;
import app.db.tasks.DbTask;
import app.listeners.ViewClickListener;
import app.util.AppUtils;
import app.verses.PlaybackHandler;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Dialog listing a hymnal's songs, with an edit mode for selecting songs to save.
 */
public class SongsDialogFragment extends DialogFragment {
    public PlaybackHandler songsFragmentResult;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public String hymnalName;
    public String totalSongs;
    public LinearLayout editLayout;
    public Button cancelButton, saveButton;
    public ImageView editImage;
    public View dialogView;
    public EditText searchField;
    public AppCompatCheckBox editCheckBox;
    public String colorHex;
    public boolean dayMode;
    public TextView selectedSongText;
    public String resultListenerKey;
    /**
     * Set true after a save; on recreation it is read back from the "param1" key.
     */
    public boolean editMode;
    public int hymnIndex;
    /**
     * Raised by updateCheckbox before each programmatic setChecked.
     */
    public boolean checkboxUpdating;
    /**
     * SongsLoadTask replaces savedSongs with a new list after loading, so do not keep a long-lived
     * reference to it.
     */
    public ArrayList allSongs, savedSongs;
    public SongAdapter adapter;
    public ProgressBar progressBar;

    /**
     * Mode passed to SongsLoadTask; 0 selects its songs-dialog branch.
     */
    public final static int DEFAULT_VALUE = 0;

    /**
     * Stretches the dialog window to full width, with its height wrapping the content.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // get the Dialog window
        Dialog dialog = getDialog();

        // Nothing to resize when no dialog exists.
        if (dialog != null) {

            Window window = dialog.getWindow();

            // requireNonNull throws NullPointerException if the dialog has no window yet.
            Objects.requireNonNull(window).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Only after a save (editMode) is the host restored: keepScreenOn is cleared and the start
     * page shown. A null songsFragmentResult skips that.
     */
    public final void discardChanges() {
        // Dismiss the dialog
        dismiss();
        if (editMode) {
            if (songsFragmentResult != null) {
                songsFragmentResult.fragment.keepScreenOn = false;
                songsFragmentResult.fragment.showStartPage();
            }
        }
    }

    /**
     * totalSongs must parse as an int, or NumberFormatException is thrown. With totalSongs "40",
     * an unchecked box with 40 saved becomes checked and a checked box with 39 becomes unchecked;
     * nothing changes when the state already matches. setChecked fires the change listener
     * synchronously, so the flag is raised first.
     */
    public final void updateCheckbox(int numberOfSavedSongs) {
        // Check the checkbox when all songs are saved, uncheck it otherwise
        if ((((numberOfSavedSongs == Integer.parseInt(totalSongs)) && !editCheckBox.isChecked()))) {
            // Set checkboxUpdating to true
            checkboxUpdating = true;

            // Set the checkbox to be checked
            editCheckBox.setChecked(true);

        } else if ((numberOfSavedSongs != Integer.parseInt(totalSongs)) && (editCheckBox.isChecked())) {
            // Set checkboxUpdating to true
            checkboxUpdating = true;

            // Set the checkbox to be unchecked
            editCheckBox.setChecked(false);
        }
    }

    // Update the counter of saved songs
    public final void updateSavedCount(int savedSongSize) {
        // Set the text of the TextView to savedSongSize and totalSongs
        String remaining = savedSongSize + "/" + totalSongs + " " + MyApplication.context.getString(com.fennovo.assortedverses.brazil.R.string.drawer_menu_item_saved_hymns);
        // The text reads like "12/40 " followed by the localized saved-hymns label.
        selectedSongText.setText(remaining);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Lets the re-created instance know whether a save still has to restore the host.
        outState.putBoolean("param1", editMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation this call runs with editMode still false, so it only dismisses; the call
        // below repeats it after editMode is restored.
        if (savedInstanceState != null) {
            discardChanges();
        }

        // Get the arguments and assign them to instance variables
        Bundle A = getArguments();
        colorHex = A.getString("corHexadecimal");
        // Kept as a String; updateCheckbox parses it on every call.
        totalSongs = A.getString("totalHinos");
        hymnalName = A.getString("hinario");
        // Bundle.getInt yields 0 when the key is missing.
        hymnIndex = A.getInt("indiceHino");
        dayMode = A.getBoolean("dayMode");
        resultListenerKey = A.getString("newRandomFragmentResultListener");

        // If there is a savedInstanceState Bundle
        if (savedInstanceState != null) {

            // Set the edit mode of the dialog
            editMode = savedInstanceState.getBoolean("param1");
            // Dismiss the restored dialog
            discardChanges();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        dialogView = inflater.inflate(com.fennovo.assortedverses.brazil.R.layout.dialog_fragment_songs, container, false);

        // Request a window feature without a title bar
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the background color of the ImageView with the dialog view
        ImageView dialogImageView = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.img_songs_dialog);
        // colorHex must be a #RRGGBB or #AARRGGBB string; a missing or malformed value throws
        // here.
        dialogImageView.setBackgroundColor(Color.parseColor(colorHex));

        // Set the drawable of the ImageView
        dialogImageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.context, 2131165496));

        // Set the hint of the search input field with the name of the song book
        searchField = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.txt_songs_dialog);
        searchField.setHint(AppUtils.getHymnBookName(hymnalName));

        // Set the text color of the search input field to the color hex
        searchField.setTextColor(Color.parseColor(colorHex));

        // Set the hint color of the search input field to gray
        searchField.setHintTextColor(Color.parseColor("#808080"));

        // Set the search input field as enabled
        searchField.setEnabled(true);

        // Set an OnKeyListener for the search input field
        searchField.setOnKeyListener(new SongsSearchKeyListener(this, 1));

        // Set a TextWatcher for the search input field
        searchField.addTextChangedListener(new h3_2(2, this));

        // Read by updateSavedCount, which SongsLoadTask calls after loading.
        selectedSongText = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.txtLatestSong);
        // Initialize the progressBar
        progressBar = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.progressBar);

        // Define variables for the UI elements of the dialog

        // LinearLayouts for the dialog
        LinearLayout mainDialogLayout = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.mainCustomDialogLinearLayout);
        LinearLayout secondaryDialogLayout = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.secondaryCustomDialogLinearLayout);

        // Buttons and TextView for the dialog
        Button closeButton = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.btnCloseCustomDialogAlert);
        // ProgressBar and LinearLayout for the dialog
        LinearLayout progressBarLayout = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.lnProgressBar);

        editCheckBox = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.checkboxEdit);

        editImage = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.img_edit);

        editLayout = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.lnEdit);

        cancelButton = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.btnCancel);

        // All three edit listeners receive closeButton, so it is the button hidden while editing
        // and restored on cancel or save. Their modes 0, 1 and 2 map to open, cancel and save.
        saveButton = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.btnSalvar);
        // Hide the editCheckBox view
        editCheckBox.setVisibility(View.GONE);

        // Hide the editLayout view
        editLayout.setVisibility(View.GONE);

        // Show the editImage view
        editImage.setVisibility(View.VISIBLE);

        // Set the resource for the editImage view
        editImage.setImageResource(com.fennovo.assortedverses.brazil.R.drawable.local_library);
        // Set an onClick listener for the editImage view
        editImage.setOnClickListener(new SongsButtonClickListener(this, closeButton, 0));

        // Set an onClick listener for the cancelButton view
        cancelButton.setOnClickListener(new SongsButtonClickListener(this, closeButton, 1));

        // Set an onClick listener for the saveButton view
        saveButton.setOnClickListener(new SongsButtonClickListener(this, closeButton, 2));

        // Set a checked change listener for the editCheckBox view
        editCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(1, this));

        // The palette is fixed per mode: light colors when dayMode is true, dark colors otherwise.
        if (dayMode) {
            // Set the background color of the secondary dialog layout to #ffffff
            secondaryDialogLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            // Set the background color of the main dialog layout to #ededed
            mainDialogLayout.setBackgroundColor(Color.parseColor("#ededed"));

            // Set the background color of the search input field to #ffffff
            searchField.setBackgroundColor(Color.parseColor("#ffffff"));

            // Set the background color and text color of the selectedSongText to #ffffff and #808080
            selectedSongText.setBackgroundColor(Color.parseColor("#ffffff"));
            selectedSongText.setTextColor(Color.parseColor("#808080"));

            // Set the background color and tint of the editImage to #ffffff and #ffe100
            editImage.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageViewCompat.setImageTintList(editImage, ColorStateList.valueOf(Color.parseColor("#ffe100")));

            // Set the background color and text color of the saveButton to #ffffff and #9E151F
            saveButton.setBackgroundColor(Color.parseColor("#ffffff"));
            saveButton.setTextColor(Color.parseColor("#9E151F"));

            // Set the background color and text color of the cancelButton to #ffffff and #9E151F
            cancelButton.setBackgroundColor(Color.parseColor("#ffffff"));
            cancelButton.setTextColor(Color.parseColor("#9E151F"));

            // Set the background color of the editCheckBox to #ededed
            editCheckBox.setBackgroundColor(Color.parseColor("#ededed"));
        } else {
            // Set background color of secondary dialog layout to #1c1c1c
            secondaryDialogLayout.setBackgroundColor(Color.parseColor("#1c1c1c"));
            // Set background color of main dialog layout to #1c1c1c
            mainDialogLayout.setBackgroundColor(Color.parseColor("#1c1c1c"));

            // Set background color of txt dialog to #1c1c1c
            searchField.setBackgroundColor(Color.parseColor("#1c1c1c"));

            // Set background and text color of selectedSongText to #1c1c1c and #808080 respectively
            selectedSongText.setBackgroundColor(Color.parseColor("#1c1c1c"));
            selectedSongText.setTextColor(Color.parseColor("#808080"));

            // Set background color of editImage to #1c1c1c
            editImage.setBackgroundColor(Color.parseColor("#1c1c1c"));
            // Set tint color of editImage to #00eaff
            ImageViewCompat.setImageTintList(editImage, ColorStateList.valueOf(Color.parseColor("#00eaff")));

            // Set the background and text color of saveButton to #212121 and #ffffff respectively
            saveButton.setBackgroundColor(Color.parseColor("#212121"));
            saveButton.setTextColor(Color.parseColor("#ffffff"));

            // Set the background and text color of cancelButton to #212121 and #ffffff respectively
            cancelButton.setBackgroundColor(Color.parseColor("#212121"));
            cancelButton.setTextColor(Color.parseColor("#ffffff"));

            // Set background color of editCheckBox to #808080
            editCheckBox.setBackgroundColor(Color.parseColor("#808080"));
        }

        // Get a reference to the RecyclerView
        recyclerView = dialogView.findViewById(com.fennovo.assortedverses.brazil.R.id.recyclerview);

        // Set the layout manager for the RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Set the adapter for the RecyclerView
        SongAdapter songAdapter = new SongAdapter(new WeakReference<>(getActivity()),
                new WeakReference<>(this), hymnIndex, dayMode);
        // Assigned before the load starts, since SongsLoadTask and the click listeners read
        // adapter from this fragment.
        adapter = songAdapter;
        recyclerView.setAdapter(songAdapter);


        closeButton.setOnClickListener(new ViewClickListener(6, this));
        try {
            if (dialogView != null) {
                // Stays visible until SongsLoadTask mode 0 hides it after loading; on error it is
                // never hidden.
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        // Load the songs of the hymnal, then update the dialog
        Completable.fromCallable(new DbTask(this, 9, hymnalName)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SongsLoadTask(SongsDialogFragment.this, DEFAULT_VALUE));

        // Return the dialog view
        return dialogView;
    }

    /**
     * disposables holds the delayed refresh registered by SongsLoadTask, handled here together
     * with other pending work.
     */
    @Override
    public final void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

}
