/*
 * Builds a shareable picture of a Bible passage: the bible, book, chapter, verse and text come
 * from the intent extras, and the text is drawn over a pager of background pages by ShareAdapter.
 * A RecyclerView lists verses for selection, and their texts are fetched on an io thread by
 * ShareTextCallable with the result handed to ResultObserver on the main thread. Style toggles in
 * styleFlags and two colours are copied onto public fields of the pager adapter, and
 * applyStyleFlags re-copies them and refreshes the pager. A camera or gallery photo is decoded at
 * a reduced size to fit the pager and added as an extra page by addBitmapPage. The photo path,
 * colours and most flags are saved in the instance state, the gallery Uri lives in the ViewModel,
 * and pending layout-retry timers are held in disposables until onDestroy.
 */
package com.fennovo.assortedverses.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import android.widget.Toast;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapters.ShareAdapter;
import app.adapters.VerseShareAdapter;
import app.dialog.ColorPickerDialogFragment;
import app.listeners.ActivityResultHandler;
import app.listeners.ClickDispatcher;
import app.listeners.DismissListener;
import app.listeners.MultiChoiceListener;
import app.listeners.NoOpDialogListener;
import app.listeners.ResultObserver;
import app.listeners.ShareClickListener;
import app.listeners.ShareDialogListener;
import app.listeners.ShareTextCallable;
import app.util.AppUtils;
import app.viewmodels.ShareViewModel;
import app.work.BroadcastTask;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Comparator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import androidx.core.app.ActivityCompat;

public class ShareActivity extends AppCompatActivity {
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult to
     * decide whether the gallery or the camera is retried.
     */
    private static final int PERMISSION_GALLERY = 1;
    private static final int PERMISSION_CAMERA = 2;

    /**
     * Set in onCreate from AppUtils.getReadMode(); it selects the theme and every day/night colour
     * pair, and it is passed to the verse adapter and the colour picker.
     */
    public boolean dayMode;
    public ActivityResultLauncher pickImageLauncher;
    public ActivityResultLauncher cameraLauncher;
    /**
     * Holds 34 built-in background entries; an extra trailing 0 marks the user photo page, so a
     * size of 34 means no photo page has been added yet.
     */
    public ArrayList backgroundIds;
    public String bibleName, bookName, chapterNumber, verseNumber, selectedText, reference, versoColorHex, passageColorHex;
    /** 0 - negrito , 1 - italico , 2 - numeros dos versiculos , 3 - passagem, 4 - sombra , 5 - etiqueta , 6 - caixa de cor */
    public boolean[] styleFlags;
    public String photoPath;
    /**
     * Its imageUri outlives configuration changes, so a gallery image can be reloaded after
     * rotation without going through the saved Bundle.
     */
    public ShareViewModel viewModel;
    public ArrayList<String> verseTexts;
    public RecyclerView recyclerView;
    public ViewPager2 pager;
    public ShareAdapter pagerAdapter;
    public VerseShareAdapter verseAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Verse numbers counted from 1; buildSelectedText reads verseTexts at position n - 1 for each
     * entry.
     */
    public ArrayList<Integer> selectedIndices;
    public String versoColor, passageColor;
    /**
     * Collects the observers of the 50 ms layout-retry timers so that onDestroy can cancel any
     * that are still pending.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static final int defaultMode = 0;

    /**
     * Order matters here: launchers are registered, then the theme is set, then the layout is
     * inflated, then state is restored, and only after all that are the adapters built from the
     * restored values.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // registerForActivityResult must run while the activity is being created, before it
        // reaches STARTED, so both launchers are registered first.
        super.onCreate(savedInstanceState);

        // Executado ao selecionar uma imagem da galeria
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));

        // Executado quando uma foto foi tirada com a câmera
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 1));

        // -------------- Modo diurno ou noturno ------------------
        if (AppUtils.getReadMode().equals("day")) {
            // setTheme must come before setContentView on 127, or the inflated views would not
            // pick up the chosen theme.
            setTheme(R.style.AppTheme);
            dayMode = true;
        } else {
            setTheme(R.style.AppThemeDark);
            dayMode = false;
        }
        setContentView(R.layout.activity_share);

        CoordinatorLayout frameLayout = (CoordinatorLayout) findViewById(R.id.mainCoordinator);
        frameLayout.setBackgroundColor(Color.parseColor(dayMode ? "#ffffff" : "#3a3a3a"));

        this.viewModel = (ShareViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ShareViewModel.class);
        this.photoPath = null;
        // The extras bundle is required; without it requireNonNull throws and creation fails.
        this.bibleName = Objects.requireNonNull(this.getIntent().getExtras()).getString("biblia");
        this.bookName = this.getIntent().getExtras().getString("livro");
        this.chapterNumber = this.getIntent().getExtras().getString("capitulo");
        this.verseNumber = this.getIntent().getExtras().getString("versiculo");
        this.selectedText = this.getIntent().getExtras().getString("texto");

        // For chapter "3" and verse "16" the reference is the book name from AppUtils.getBookName,
        // then " 3:16".
        this.reference = formatReference(bookName, chapterNumber, verseNumber);

        this.selectedIndices = new ArrayList<>();
        // The verse passed in is the starting selection; a verse string that is not a plain
        // integer makes Integer.valueOf throw NumberFormatException.
        selectedIndices.add(Integer.valueOf(verseNumber));

        // Index 0 is the default verse colour and index 1 the default passage colour; both the hex
        // and the non-hex colour fields start from them.
        final String[] defaultVersoColor = {"#000000","#440372"};
        this.versoColorHex = defaultVersoColor[0];
        this.passageColorHex = defaultVersoColor[1];
        /** 0 - negrito , 1 - italico , 2 - numeros dos versiculos , 3 - passagem, 4 - sombra , 5 - etiqueta , 6 - caixa de cor */
        this.styleFlags = new boolean[]{
                true,
                false,
                true,
                true,
                true,
                true,
                false
        };
        this.versoColor = defaultVersoColor[0];
        this.passageColor = defaultVersoColor[1];

        // Only flags 0, 1, 4, 5 and 6 are restored; flags 2 and 3 return to their default of true
        // after recreation.
        if ((savedInstanceState!=null)) {
            this.photoPath = savedInstanceState.getString("photo_path");
            this.versoColorHex = savedInstanceState.getString("corVerso");
            this.passageColorHex = savedInstanceState.getString("corPassagem");

            this.styleFlags[0] = savedInstanceState.getBoolean("negrito");
            this.styleFlags[1] = savedInstanceState.getBoolean("italico");
            this.styleFlags[4] = savedInstanceState.getBoolean("comSombra");
            this.styleFlags[5] = savedInstanceState.getBoolean("comEtiqueta");
            this.styleFlags[6] = savedInstanceState.getBoolean("comCaixaCor");
            this.versoColor = savedInstanceState.getString("corVerso");
            this.passageColor = savedInstanceState.getString("corPassagem");
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar!=null) {
            // Define uma barra de ferramentas para substituir a barra de ação
            setSupportActionBar(toolbar);

            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(MyApplication.instance.getString(R.string.share_message_header));
            toolbar.setNavigationIcon(R.drawable.chevron_left);
            // A landscape toolbar gets a solid colour; in portrait it is fully transparent so the
            // page behind it shows through.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toolbar.setBackgroundColor(Color.parseColor(dayMode ? "#9E151F" : "#1c1c1c"));
            }
            else toolbar.setBackgroundColor(0x00000000);
            toolbar.setNavigationOnClickListener(new ShareClickListener(this, 0));
        }

        final FloatingActionButton btnFullScreen = findViewById(R.id.fab);
        final FloatingActionButton btnRotate = findViewById(R.id.fabRotate);
        btnFullScreen.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dayMode ? "#9E151F" : "#1c1c1c")));
        btnRotate.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dayMode ? "#9E151F" : "#1c1c1c")));
        btnFullScreen.setOnClickListener(new ShareClickListener(ShareActivity.this, 1));
        // The rotate button starts hidden, and its ClickDispatcher is given the button itself.
        btnRotate.hide();
        btnRotate.setOnClickListener(new ClickDispatcher(ShareActivity.this, 0, btnRotate));

        // Adiciona ID's de Backgrounds
        this.backgroundIds = new ArrayList<>();
        // The order of these additions is the order of the pager pages, and the total of 34 is the
        // count that the photo-restore checks and addBitmapPage compare against.
        this.backgroundIds.add(2131165359);
        this.backgroundIds.add(2131165360);
        this.backgroundIds.add(2131165371);
        this.backgroundIds.add(2131165382);
        this.backgroundIds.add(2131165387);
        this.backgroundIds.add(2131165388);
        this.backgroundIds.add(2131165389);
        this.backgroundIds.add(2131165390);
        this.backgroundIds.add(2131165391);
        this.backgroundIds.add(2131165392);
        this.backgroundIds.add(2131165361);
        this.backgroundIds.add(2131165362);
        this.backgroundIds.add(2131165363);
        this.backgroundIds.add(2131165364);
        this.backgroundIds.add(2131165365);
        this.backgroundIds.add(2131165366);
        this.backgroundIds.add(2131165367);
        this.backgroundIds.add(2131165368);
        this.backgroundIds.add(2131165369);
        this.backgroundIds.add(2131165370);
        this.backgroundIds.add(2131165372);
        this.backgroundIds.add(2131165373);
        this.backgroundIds.add(2131165374);
        this.backgroundIds.add(2131165375);
        this.backgroundIds.add(2131165376);
        this.backgroundIds.add(2131165377);
        this.backgroundIds.add(2131165378);
        this.backgroundIds.add(2131165379);
        this.backgroundIds.add(2131165380);
        this.backgroundIds.add(2131165381);
        this.backgroundIds.add(2131165383);
        this.backgroundIds.add(2131165384);
        this.backgroundIds.add(2131165385);
        this.backgroundIds.add(2131165386);

        // The adapter gets only a weak reference to the activity, so it does not keep a destroyed
        // activity alive.
        this.pagerAdapter = new ShareAdapter(new WeakReference<>(this), this.backgroundIds);

        this.pagerAdapter.title = this.selectedText;
        this.pagerAdapter.subtitle = this.reference;
        this.pagerAdapter.verseText = MyApplication.instance.getString(R.string.holy_bible) + AppUtils.getBibleVersionName(bibleName);

        this.pagerAdapter.titleSpan = new ForegroundColorSpan(Color.parseColor(versoColorHex));
        this.pagerAdapter.subtitleSpan = new ForegroundColorSpan(Color.parseColor(passageColorHex));
        // Same index-to-field mapping as in applyStyleFlags: 0 sets hasSubtitle, 1 hasTitle, 4
        // hasShadow, 5 hasVerse, 6 hasBackground.
        this.pagerAdapter.hasSubtitle = styleFlags[0];
        this.pagerAdapter.hasTitle = styleFlags[1];
        this.pagerAdapter.hasShadow = styleFlags[4];
        this.pagerAdapter.hasVerse = styleFlags[5];
        this.pagerAdapter.hasBackground = styleFlags[6];

        // The pager must be looked up before the photo restore below, because both load methods
        // read its width and height.
        this.pager = findViewById(R.id.pager);
        this.pagerAdapter.imageParent = new WeakReference<ViewPager2>(this.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.registerOnPageChangeCallback(new androidx.viewpager2.adapter.b_2(2, this));

        // Restore image file from saved state
        if (photoPath != null && photoPath.length() > 0 && this.backgroundIds.size() == 34) loadImageFromFile();
        // Restore image Uri from saved state
        else if (this.viewModel.imageUri != null && this.backgroundIds.size() == 34) loadImageFromUri(this.viewModel.imageUri);

        this.recyclerView = findViewById(R.id.recyclerview);
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.verseAdapter = new VerseShareAdapter(new WeakReference<>(this), this.verseTexts, this.selectedIndices, dayMode);
        this.recyclerView.setAdapter(this.verseAdapter);

        // The callable runs on the io scheduler so the UI thread is not blocked; observeOn then
        // delivers its result to ResultObserver on the main thread.
        Single oldSelectedObservable = Single.fromCallable(
                new ShareTextCallable(
                        ShareActivity.this,
                        bibleName,
                        bookName,
                        chapterNumber
                )
        ).subscribeOn(Schedulers.io());

        Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
        oldSelectedObservable.observeOn(mainThreadScheduler)
                .subscribe(
                        new ResultObserver(
                                0,
                                ShareActivity.this
                        )
                );
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_camera) {
            // On a device with no camera the flag stays false, so the tap does nothing.
            boolean flag = false;
            if (this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                // Before API 23 permissions are granted at install time, so no runtime check is
                // needed.
                if ((Build.VERSION.SDK_INT < 23) || ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    flag = true;
                }
                else {
                    flag = false;
                    ActivityCompat.requestPermissions(ShareActivity.this, new String[]{ Manifest.permission.CAMERA }, PERMISSION_CAMERA);
                }
            }
            if (flag) launchCamera();
            return true;
        }
        if (itemId == R.id.menu_galeria) {
            boolean flag = true;

            // From API 33 the picker needs no storage permission, which is never granted there.
            if ((Build.VERSION.SDK_INT < 23) || (Build.VERSION.SDK_INT >= 33) || ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                flag = true;
            else {
                // The user's answer arrives in onRequestPermissionsResult, which opens the gallery
                // if access is granted.
                ActivityCompat.requestPermissions(ShareActivity.this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE }, PERMISSION_GALLERY);
                flag = false;
            }

            if (flag) launchGallery();
            return true;
        }
        if (itemId == R.id.menu_share_editor_versiculo) {
            // Seven labels, in the same index order as styleFlags, so item i of the dialog toggles
            // styleFlags[i].
            final String[] list = new String[]{
                    MyApplication.instance.getString(R.string.verse_editor_option0),
                    MyApplication.instance.getString(R.string.verse_editor_option1),
                    MyApplication.instance.getString(R.string.verse_editor_option2),
                    MyApplication.instance.getString(R.string.verse_editor_option3),
                    MyApplication.instance.getString(R.string.verse_editor_option4),
                    MyApplication.instance.getString(R.string.verse_editor_option5),
                    MyApplication.instance.getString(R.string.verse_editor_option6)
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String tittle = MyApplication.instance.getString(R.string.verse_editor_tittle);
            SpannableString spannableString_alert_tittle = new SpannableString(tittle);
            // Colour, bold and a 27 dp size each span the whole title, from index 0 to its length.
            spannableString_alert_tittle.setSpan(new ForegroundColorSpan(Color.rgb(0,169,220)), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_alert_tittle.setSpan(new StyleSpan(Typeface.BOLD), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString_alert_tittle.setSpan(new AbsoluteSizeSpan(27, true), 0, tittle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(spannableString_alert_tittle);

            // Itens de múltipla escolha do diálogo, marcados conforme styleFlags
            /* Left out of the build: AlertDialog.Builder.setMultiChoiceItems's own code, inlined
               under obfuscated names; the call below does the same.
            f.l_2 alertParams = (f.l_2) builder.x;
            alertParams.l = list;
            alertParams.s = new MultiChoiceListener(0, ShareActivity.this);
            // The dialog receives the styleFlags array itself, not a copy.
            alertParams.o = ShareActivity.this.styleFlags;
            alertParams.p = true;
            */
            builder.setMultiChoiceItems(list, ShareActivity.this.styleFlags, new MultiChoiceListener(0, ShareActivity.this));
            // The OK button is handled by ShareDialogListener with code 1.
            builder.setPositiveButton(MyApplication.instance.getString(R.string.dialog_alert_btn_ok), new ShareDialogListener(ShareActivity.this, 1));

            Dialog dialog = builder.create();
            // A dismiss listener runs however the dialog closes, including by back press or by
            // tapping outside it.
            dialog.setOnDismissListener(new DismissListener(0, ShareActivity.this));
            dialog.show();
            return true;
        }
        if (itemId == R.id.menu_share_select_colors) {
            // The picker receives the current verse and passage colours and the day mode through
            // its arguments.
            final ColorPickerDialogFragment dialogFragment = new ColorPickerDialogFragment();
            final Bundle bundle = new Bundle();
            bundle.putString("corVersiculo", ShareActivity.this.versoColor);
            bundle.putString("corPassagem", ShareActivity.this.passageColor);
            bundle.putBoolean("dayMode", ShareActivity.this.dayMode);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(ShareActivity.this.getSupportFragmentManager(), "FullScreenDialog");
            // show() only commits a fragment transaction, so this callback is assigned before the
            // fragment is created.
            dialogFragment.colorCallback = new BroadcastTask(23, ShareActivity.this);

            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Joins the display name of the book, a space, the chapter, a colon and the verse, for example
     * "<book> 3:16".
     */
    public static String formatReference(final String bookName, final String chapterNumber, final String verseNumber) {
        final StringBuilder sb = new StringBuilder();
        sb
                .append(AppUtils.getBookName(bookName))
                .append(" ")
                .append(chapterNumber)
                .append(":")
                .append(verseNumber);
        return sb.toString();
    }

    /**
     * Opens any app that can pick an image; if resolveActivity finds none, nothing is launched.
     */
    public final void launchGallery() {
        final Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        if (intent.resolveActivity(getPackageManager()) != null)
            this.pickImageLauncher.launch(intent);
    }

    /**
     * Creates an empty temp file under cache/images and gives the camera its FileProvider Uri as
     * EXTRA_OUTPUT, so the full-size photo is written there. photoPath records the file and
     * imageUri is cleared, so a later restore picks the file. If the file cannot be created, the
     * camera is not launched.
     */
    public final void launchCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                final File localFile = new File(getCacheDir(), "images");
                // mkdirs returns false if the folder already exists; createTempFile throws only if
                // the folder is still missing, and that case is caught below.
                localFile.mkdirs();
                final File file = File.createTempFile("image", ".png", localFile);
                this.photoPath = file.getAbsolutePath();
                this.viewModel.imageUri = null;
                imageFile = file;
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (imageFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this, AppUtils.FILE_PROVIDER_AUTHORITY, imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                this.cameraLauncher.launch(intent);
            }
        }
    }

    /**
     * Copies every flag onto the adapter and then redraws once. Case 2 adds verse numbers only
     * when at least two verses are chosen: one verse with flag 2 on still gets plain text. Case 3
     * shows the reference, or a single space when it is turned off.
     */
    public final void applyStyleFlags () {
        for (int i = 0; i < this.styleFlags.length; i++) {
            switch (i) {
                case 0:
                    this.pagerAdapter.hasSubtitle = this.styleFlags[i];
                    break;
                case 2:
                    if (this.styleFlags[i] && this.selectedIndices.size() >= 2) {
                        this.pagerAdapter.title = buildSelectedText(true);
                    }
                    else {
                        this.pagerAdapter.title = buildSelectedText(false);
                    }
                    break;
                case 3:
                    if (this.styleFlags[i]) this.pagerAdapter.subtitle = this.reference ;
                    else if (this.selectedIndices.size() > 0) this.pagerAdapter.subtitle = " ";
                    break;
                case 1:
                    this.pagerAdapter.hasTitle = this.styleFlags[i];
                    break;
                case 4:
                    this.pagerAdapter.hasShadow = this.styleFlags[i];
                    break;
                case 5:
                    this.pagerAdapter.hasVerse = this.styleFlags[i];
                    break;
                case 6:
                    this.pagerAdapter.hasBackground = this.styleFlags[i];
                    break;
            }
        }

        this.pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts selectedIndices in place, so the sort order persists, then rebuilds selectedText as
     * well as returning it. For indices [3, 1], true gives "[1]v1[3]v3" and false gives "v1 v3 "
     * with a trailing space. Each index must be between 1 and the size of verseTexts.
     */
    public final String buildSelectedText(final boolean isBold ) {
        Collections.sort(selectedIndices, Comparator.naturalOrder());
        final StringBuilder text = new StringBuilder();

        // An empty selection yields the "no verse selected" string instead of any verse text.
        if (this.selectedIndices.size() == 0) text.append(MyApplication.instance.getString(R.string.text_no_verse_selected));
        else {
            for (int i = 0; i < selectedIndices.size(); i++) {
                if (isBold) {
                    text.append("[");
                    text.append(selectedIndices.get(i));
                    text.append("]");
                }

                text.append((String) verseTexts.get((int) selectedIndices.get(i) - 1));

                if (!isBold) {
                    text.append(" ");
                }
            }
        }

        this.selectedText = text.toString();

        return text.toString();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("photo_path", photoPath);
        outState.putString("corVerso", versoColorHex);
        outState.putString("corPassagem", passageColorHex);
        outState.putBoolean("negrito", styleFlags[0]);
        outState.putBoolean("italico", styleFlags[1]);
        outState.putBoolean("comSombra", styleFlags[4]);
        outState.putBoolean("comEtiqueta", styleFlags[5]);
        outState.putBoolean("comCaixaCor", styleFlags[6]);
        // These puts reuse the two colour keys from above, so the Bundle keeps versoColor and
        // passageColor, and onCreate restores both colour pairs from these values.
        outState.putString("corVerso", versoColor);
        outState.putString("corPassagem", passageColor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * The first photo appends a 0 entry, taking the size from 34 to 35. Each later photo replaces
     * that last entry, so there is at most one photo page. The pager then jumps to the photo page.
     */
    public final void addBitmapPage(final Bitmap bitmap) {
        pagerAdapter.cachedBitmap = bitmap;
        if (backgroundIds.size() > 34) {
            backgroundIds.set(backgroundIds.size() - 1, 0);
        } else {
            backgroundIds.add(backgroundIds.size(), 0);
        }
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(backgroundIds.size() - 1);
    }

    public final void loadImageFromFile() {
        // The pager is looked up again because this method is also reached from a timer callback.
        pager = (ViewPager2) findViewById(R.id.pager);
        // A zero size means the pager has not been laid out yet. The method retries after 50 ms on
        // the main thread through ActivityResultHandler with code 2, and keeps the observer so
        // onDestroy can cancel it.
        if (pager.getWidth() == 0 || pager.getHeight() == 0)
        {
            // O ViewPager2 ainda não foi medido: tenta novamente após 50 ms
            Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(
                    new ActivityResultHandler(
                            ShareActivity.this,
                            2
                    )
            );
            timer.subscribe(observer);
            disposables.add(observer);
            return;
        }

        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, this decode reads only outWidth and outHeight and
            // allocates no pixels.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(this.photoPath, options);

            int targetWidth = pager.getWidth();
            int targetHeight = pager.getHeight();

            // Doubles the sample size while half the image still covers the pager. For a 4000x3000
            // image and a 1000x800 pager: halves 2000x1500, step 1 passes, step 2 gives 750 < 800,
            // so the size is 2 and the decoded image is 2000x1500.
            int sampleSize = 1;
            if (options.outHeight > targetHeight || options.outWidth > targetWidth) {
                final int halfHeight = options.outHeight / 2;
                final int halfWidth = options.outWidth / 2;
                try {
                    for (; halfHeight / sampleSize >= targetHeight && halfWidth / sampleSize >= targetWidth; sampleSize *= 2) {}
                } catch (Exception ex) {
                    sampleSize = (targetHeight + targetWidth) * 2;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // This second decode produces the real pixels, using the sample size found above.
            bitmap = BitmapFactory.decodeFile(this.photoPath, options);
            addBitmapPage(bitmap);
        } catch (Exception ex) {
            Context context = MyApplication.instance;
            Toast.makeText(context,
                    R.string.toast_gallery_image_selection_error,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Same sizing as loadImageFromFile, but a content stream is used up by the bounds pass, so the
     * Uri is opened a second time for the pixel decode. A 50 ms retry waits for the pager's layout
     * in the same way.
     */
    public final void loadImageFromUri(final Uri uri) {
        if (pager.getWidth() == 0 || pager.getHeight() == 0) {
            // O ViewPager2 ainda não foi medido: tenta novamente após 50 ms
            Completable timer = Completable.timer(50L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            CallbackCompletableObserver observer = new CallbackCompletableObserver(
                    new androidx.fragment.app.f_2(
                            ShareActivity.this,
                            2, uri
                    )
            );
            timer.subscribe(observer);
            disposables.add(observer);
            return;
        }

        try {
            final InputStream imageStream = ShareActivity.this.getContentResolver().openInputStream(uri);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            final int ih = pager.getHeight();
            final int iw = pager.getWidth();
            int scale = 1;
            if (options.outHeight > ih || options.outWidth > iw) {
                int halfHeight = options.outHeight / 2;
                int halfDieaguale = options.outWidth / 2;
                while (true)
                {
                    try
                    {
                        if (halfHeight / scale >= ih && halfDieaguale / scale >= iw)
                        {
                            scale *= 2;
                            continue;
                        }
                    }
                    catch (Exception ex)
                    {
                        scale = (ih + iw) * 2;
                    }
                    break;
                }
            }
            options.inSampleSize = scale;
            imageStream.close();
            final InputStream imageStream1 = ShareActivity.this.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(imageStream1, null, options);
            imageStream1.close();
            // Clearing photoPath matters because onCreate tries the file branch first; the Uri
            // kept in the ViewModel is then what gets restored.
            this.photoPath = null;
            this.viewModel.imageUri = uri;
            addBitmapPage(bitmap);
        } catch (Exception ex) {
            Context context = MyApplication.instance;
            Toast.makeText(context,
                    R.string.toast_gallery_image_selection_error,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * The positive button goes to ShareDialogListener with code 0, and cancel does nothing beyond
     * closing the dialog.
     */
    public final void showPermissionDeniedDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_tittle));
        builder.setMessage(MyApplication.instance.getString(R.string.dialog_alert_access_denied_share_text));
        builder.setPositiveButton(MyApplication.instance.getString(R.string.dialog_alert_access_denied_btn_app_settings), new ShareDialogListener(this, 0));
        builder.setNegativeButton(MyApplication.instance.getString(R.string.dialog_alert_btn_cancel), new NoOpDialogListener(1));
        builder.create().show();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i != PERMISSION_CAMERA) {
            if (i != PERMISSION_GALLERY) {
                return;
            }
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                launchGallery();
                return;
            }
        }
        else if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
            return;
        }
        showPermissionDeniedDialog();
    }

    @Override
    public final void onDestroy() {
        // Disposing cancels any 50 ms retry timer still pending, so it cannot fire on a destroyed
        // activity.
        this.disposables.dispose();
        super.onDestroy();
    }
}
