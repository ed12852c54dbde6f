/*
 * Supplies the options menu for a set of fragments, with panelId choosing which fragment type the
 * shared fragment field is cast to in every method. onCreateMenu inflates that panel's menu and,
 * for panels with a search box, stores the search item and SearchView back on the fragment and
 * styles them. onMenuItemSelected opens dialogs filled from the fragment's fields and app-wide
 * settings, then hands each dialog a listener bound to the fragment. onMenuClosed reads the fields
 * that onCreateMenu stored to collapse search and hide the keyboard. A panelId paired with the
 * wrong fragment type fails with ClassCastException at the first cast.
 */
package app.verses;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.core.MultiRoleTask;
import app.dialog.ChaptersDialogFragment;
import app.dialog.FolderDialogFragment;
import app.dialog.MarkerDialogFragment;
import app.dialog.OptionsListDialog;
import app.dialog.ShareVersesDialog;
import app.dialog.SongsDialogFragment;
import app.listeners.ActionDialogListener;
import androidx.fragment.app.Fragment;
import app.listeners.MultiChoiceListener;
import app.listeners.NoOpDialogListener;
import app.util.AppUtils;
import app.work.BroadcastTask;
import callbacks.FolderNameListener;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.internal.measurement.m3_2;

import androidx.core.view.MenuProvider;
import android.widget.Toast;
import ui.AppDatabase;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Options menu shared by the app's fragments; panelId selects which fragment's menu is handled.
 */
public final class FragmentMenuCallback implements MenuProvider {

    /**
     * Host fragment for every branch. Each panel casts it to its own type, so its runtime class
     * must match panelId or the cast throws ClassCastException.
     */
    public final Fragment fragment;
    /**
     * Chooses the branch in all three callbacks. Values 0 to 13 have their own cases; any other
     * value takes the default branches, which treat the fragment as a TitlesFragment.
     */
    public final int panelId;

    /**
     * Stores both values without checking them, and both fields are final. An instance serves
     * exactly one fragment and panel pair.
     */
    public FragmentMenuCallback(int panelId, Fragment fragment) {
        this.panelId = panelId;
        this.fragment = fragment;
    }

    /**
     * Returns true when this panel consumed the item and false to let it pass on. Panels 0, 3, 9
     * and 13 return false for every item. The others mostly build a dialog from the fragment's
     * state and attach a listener that receives the user's choice.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Stays false unless a nested switch matches a known item id, so unknown ids in panels 2,
        // 4, 5, 6, 7 and 10 report the item as not handled.
        boolean result = false;
        switch (this.panelId) {
            case 13:
                return false;
            // Panel 12 casts to TextSwipeFragment. The search item is consumed with no further
            // work here, and the Bibles item opens the version picker.
            case 12: {
                if (item.getItemId() == R.id.menu_search) {
                    return true;
                }
                if (item.getItemId() != R.id.menu_biblias) {
                    return false;
                }
                // DEFAULT_POSITION is read into a local that nothing uses afterward.
                TextSwipeFragment obj = (TextSwipeFragment) this.fragment;
                int defaultPosition = TextSwipeFragment.DEFAULT_POSITION;
                // Clears the fragment's current search before the version picker opens.
                obj.clearSearch();
                // Every version name becomes one row of the picker. The display name of the
                // current version is found by passing obj.query to getBibleVersionName.
                String[] bibles = AppUtils.getBibleVersions();
                OptionsListDialog dialog2 = new OptionsListDialog();
                // OptionsListDialog reads its configuration from these argument keys. A null
                // imageList gives rows with no icons, and currentSelection is a display string
                // that has to equal one of the optionsList entries.
                Bundle args = new Bundle();
                args.putString("currentSelection", AppUtils.getBibleVersionName(obj.query));
                args.putStringArray("optionsList", bibles);
                args.putIntegerArrayList("imageList", null);
                args.putString("title", MyApplication.appContext.getString(R.string.menu_item_bibles));
                args.putBoolean("dayMode", obj.isDayTheme);
                dialog2.setArguments(args);
                // Needs the fragment to be attached to a MainActivity, because the activity
                // reference is cast and dereferenced here without a check.
                dialog2.show(((MainActivity) AppUtils.getActivityRef(obj).get()).getSupportFragmentManager(),
                        "FullScreenDialog");
                // DialogFragment.show only commits a fragment transaction, so the dialog is still
                // uncreated when the listener is assigned here, before the user can pick a row.
                dialog2.listener = new SearchSetupListener(obj);
                return true;
            }
            // Panel 11 casts to SavedHymnsFragment. The search item is consumed, and delete-all
            // asks for confirmation before anything is removed.
            case 11:
                SavedHymnsFragment obj1;
                if (item.getItemId() == R.id.menu_search) {
                    return true;
                }
                if (item.getItemId() == R.id.menu_excluir_hinos) {
                    obj1 = (SavedHymnsFragment) this.fragment;
                    int defaultCode = SavedHymnsFragment.DEFAULT_CODE;
                    // Calling getClass throws NullPointerException when the cast fragment is null,
                    // so a missing fragment fails here before any dialog is built.
                    obj1.getClass();
                    // The fragment styles the title with its own highlightTitle, while the message
                    // below is styled inline.
                    SpannableString title1 = obj1.highlightTitle(MyApplication.appContext.getString(R.string.menu_item_delete_all_hymns));
                    String message1 = MyApplication.appContext.getString(R.string.delete_all_message);
                    // The three spans cover the whole message: black text, 20 dip size and
                    // Typeface.NORMAL style. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    SpannableString msg1 = new SpannableString(message1);
                    msg1.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, message1.length(), 33);
                    msg1.setSpan(new AbsoluteSizeSpan(20, true), 0, message1.length(), 33);
                    msg1.setSpan(new StyleSpan(0), 0, message1.length(), 33);
                    // When the activity reference is empty, a toast is shown and no dialog is
                    // built. The item still counts as handled.
                    if (AppUtils.getActivityRef(obj1).get() == null) {
                        Context context = MyApplication.appContext;
                        Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    // The dialog is themed from the activity, so the weak reference is read a
                    // second time after the null check.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder((Context) (AppUtils.getActivityRef(obj1).get()));
                    alertDialogBuilder.setTitle(title1);
                    alertDialogBuilder.setMessage(msg1);
                    // OK goes to the shared ActionDialogListener bound to this fragment, and
                    // Cancel goes to a listener that takes only a number.
                    alertDialogBuilder.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                            new ActionDialogListener(8, obj1));
                    alertDialogBuilder.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                            new NoOpDialogListener(11));
                    Dialog b = alertDialogBuilder.create();
                    // Dismissing the dialog in any way, whether by button, back press or outside
                    // touch, reaches this listener.
                    b.setOnDismissListener(new DialogDismissListener(6));
                    b.show();
                    return true;
                } else {
                    return false;
                }
            // Panel 10 casts to ReadingFragment and handles seven items. A matched item sets
            // result to true even when only a toast is shown.
            case 10:
                switch (item.getItemId()) {
                    case R.id.menu_read_fragment_read_mode:
                        ReadingFragment obj2 = (ReadingFragment) this.fragment;
                        int rom = ReadingFragment.DEFAULT_CODE;
                        // Calling getClass throws NullPointerException early when the fragment is
                        // null. The DEFAULT_CODE local above is never read.
                        obj2.getClass();
                        // The option names and the icon list are parallel by index: 0 is day mode
                        // with the light_mode icon, and 1 is night mode with the mode_night icon.
                        String[] readingModes = new String[]{MyApplication.appContext.getString(R.string.day_mode),
                                MyApplication.appContext.getString(R.string.night_mode)};
                        ArrayList<Integer> readingModeImages = new ArrayList<>();
                        readingModeImages.add(R.drawable.light_mode);
                        readingModeImages.add(R.drawable.mode_night);
                        // Uses the same string as the options array, so the dialog can mark the
                        // current mode by equal text.
                        String readMode = obj2.isDayTheme ? MyApplication.appContext.getString(R.string.day_mode) : MyApplication.appContext.getString(R.string.night_mode);
                        OptionsListDialog dialog4 = new OptionsListDialog();
                        Bundle args4 = new Bundle();
                        args4.putString("currentSelection", readMode);
                        args4.putStringArray("optionsList", readingModes);
                        args4.putIntegerArrayList("imageList", readingModeImages);
                        args4.putString("title", MyApplication.appContext.getString(R.string.menu_item_read_mode));
                        args4.putBoolean("dayMode", obj2.isDayTheme);
                        dialog4.setArguments(args4);
                        dialog4.show(((MainActivity) AppUtils.getActivityRef(obj2).get()).getSupportFragmentManager(), "FullScreenDialog");
                        // ReadingCallback is bound to the fragment. The second argument differs
                        // for each picker here: 5 for reading mode, 4 for Bible version, 3 for
                        // screen mode and 2 for notes.
                        dialog4.listener = new ReadingCallback(obj2, 5);
                        result = true;
                        break;
                    case R.id.menu_read_fragment_text_size:
                        ReadingFragment obj3 = (ReadingFragment) this.fragment;
                        int rom1 = ReadingFragment.DEFAULT_CODE;
                        obj3.getClass();
                        // Builds five previews of the sample text at 18, 21, 24, 30 and 39. Their
                        // order defines the index that the size setting is mapped to below.
                        ForegroundColorSpan textColor = new ForegroundColorSpan(Color.parseColor("#000000"));
                        CharSequence[] textSizes = new CharSequence[]{obj3.styleText("AAaa", 18, textColor),
                                obj3.styleText("AAaa", 21, textColor),
                                obj3.styleText("AAaa", 24, textColor),
                                obj3.styleText("AAaa", 30, textColor),
                                obj3.styleText("AAaa", 39, textColor)};
                        // The title is built before the activity check, so a detached fragment
                        // still runs the string work and then only shows a toast.
                        SpannableString titleTextSize = obj3.highlightTitle(MyApplication.appContext.getString(R.string.menu_item_text_size));
                        if (AppUtils.getActivityRef(obj3).get() == null) {
                            Context context = MyApplication.appContext;
                            Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder4 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj3).get());
                            builder4.setTitle(titleTextSize);
                            int selectedValue;
                            // Turns the stored size name into a preview row. For example,
                            // "x-large" gives 3, so the 30 sample is pre-checked. Any name not
                            // listed, including an unknown one, gives 0, which is the 18 sample.
                            switch (AppUtils.getTextSize()) {
                                case "normal":
                                    selectedValue = 1;
                                    break;
                                case "large":
                                    selectedValue = 2;
                                    break;
                                case "x-large":
                                    selectedValue = 3;
                                    break;
                                case "xx-large":
                                    selectedValue = 4;
                                    break;
                                default:
                                    selectedValue = 0;
                                    break;
                            }
                            // TextSizeDialogListener is built with mode 0 here and with mode 1 for
                            // the delete-reading confirmation.
                            builder4.setSingleChoiceItems(textSizes, selectedValue, new TextSizeDialogListener(obj3, 0));
                            Dialog dialog = builder4.create();
                            dialog.show();
                        }
                        result = true;
                        break;
                    // Builds the arguments for the chapter picker from the fragment fields. Note
                    // that the verse field is sent under corHexadecimal and the hymnal field under
                    // totalCapitulos.
                    case R.id.menu_read_fragment_chapters:
                        ReadingFragment obj4 = (ReadingFragment) this.fragment;
                        String backgroundColor = obj4.verse;
                        String totalChapters = obj4.hymnal;
                        String book = obj4.book;
                        String chapter = obj4.chapter;
                        Bundle args = new Bundle();
                        args.putString("corHexadecimal", backgroundColor);
                        args.putString("totalCapitulos", totalChapters);
                        args.putString("livro", book);
                        args.putString("ultimoCapituloLido", chapter);
                        // The book field is sent twice, under livro and under ultimoLivroLido, so
                        // both keys always carry the same value.
                        args.putString("ultimoLivroLido", book);
                        args.putString("caller", "ReadFragment");
                        args.putBoolean("dayMode", obj4.isDayTheme);
                        // Names the fragment-result key the dialog is told about. The listener
                        // registered below uses the same literal, so the two must be changed
                        // together.
                        args.putString("newRandomFragmentResultListener", "keycapitulo");

                        ChaptersDialogFragment dialog1 = new ChaptersDialogFragment();
                        // Making the fragment non-cancelable is what governs the dialog once it is
                        // created. getDialog is null until then, so the guarded call only affects
                        // a dialog that already exists.
                        dialog1.setCancelable(false);
                        Dialog d = dialog1.getDialog();
                        if (d != null) {
                            d.setCancelable(false);
                        }
                        // The result listener is tied to obj4's lifecycle, so the FragmentManager
                        // drops it when that fragment is destroyed. The f_2 object gets the
                        // fragment, the number 7 and the book.
                        dialog1.setArguments(args);
                        ((MainActivity) AppUtils.getActivityRef(obj4).get()).getSupportFragmentManager()
                                .setFragmentResultListener("keycapitulo", obj4,
                                        new androidx.fragment.app.f_2(obj4, 7, book));

                        androidx.fragment.app.FragmentManager supportFragmentManager = ((MainActivity) AppUtils.getActivityRef(obj4).get()).getSupportFragmentManager();

                        // Calling getClass here throws NullPointerException early if no
                        // FragmentManager came back.
                        supportFragmentManager.getClass();
                        androidx.fragment.app.FragmentTransaction modalBottomTransition = supportFragmentManager.beginTransaction();
                        // show with a transaction adds the dialog and commits that transaction
                        // itself, so no separate commit is needed.
                        dialog1.show(modalBottomTransition, "FullScreenDialog");

                        // The chapter dialog's listener is an AppDatabase instance built with 27
                        // and the reading fragment.
                        dialog1.listener = new AppDatabase(27, obj4);

                        result = true;
                        break;
                    // Same picker as the Bibles item in panel 12, but the current version name is
                    // derived from obj5.fontSize.
                    case R.id.menu_read_fragment_language:
                        ReadingFragment obj5 = (ReadingFragment) this.fragment;
                        int rom2 = ReadingFragment.DEFAULT_CODE;
                        obj5.getClass();
                        String[] bibles1 = AppUtils.getBibleVersions();
                        OptionsListDialog dialog5 = new OptionsListDialog();
                        Bundle args5 = new Bundle();
                        args5.putString("currentSelection", AppUtils.getBibleVersionName(obj5.fontSize));
                        args5.putStringArray("optionsList", bibles1);
                        args5.putIntegerArrayList("imageList", null);
                        args5.putString("title", MyApplication.appContext.getString(R.string.menu_item_bibles));
                        args5.putBoolean("dayMode", obj5.isDayTheme);
                        dialog5.setArguments(args5);
                        dialog5.show(((MainActivity) AppUtils.getActivityRef(obj5).get()).getSupportFragmentManager(), "FullScreenDialog");
                        dialog5.listener = new ReadingCallback(obj5, 4);
                        result = true;
                        break;
                    case R.id.menu_read_fragment_screen_mode:
                        ReadingFragment obj6 = (ReadingFragment) this.fragment;
                        int rom3 = ReadingFragment.DEFAULT_CODE;
                        obj6.getClass();
                        // The screen options and icons are parallel by index: 0 is on with the
                        // smartphone icon, and 1 is off with the mobile_off icon.
                        String[] screenOptions = new String[]{MyApplication.appContext.getString(R.string.screen_on),
                                MyApplication.appContext.getString(R.string.screen_off)};
                        ArrayList<Integer> screenImages = new ArrayList<>();
                        screenImages.add(R.drawable.smartphone);
                        screenImages.add(R.drawable.mobile_off);
                        String screenMode;
                        // Only the exact value "on" selects the on label, and every other value
                        // selects off. The call to equals is made on the returned string, so that
                        // string must be non-null.
                        if (AppUtils.getScreenMode().equals("on")) {
                            screenMode = MyApplication.appContext.getString(R.string.screen_on);
                        } else {
                            screenMode = MyApplication.appContext.getString(R.string.screen_off);
                        }
                        OptionsListDialog dialog6 = new OptionsListDialog();
                        Bundle args6 = new Bundle();
                        args6.putString("currentSelection", screenMode);
                        args6.putStringArray("optionsList", screenOptions);
                        args6.putIntegerArrayList("imageList", screenImages);
                        args6.putString("title", MyApplication.appContext.getString(R.string.menu_item_screen_mode));
                        args6.putBoolean("dayMode", obj6.isDayTheme);
                        dialog6.setArguments(args6);
                        dialog6.show(((MainActivity) AppUtils.getActivityRef(obj6).get()).getSupportFragmentManager(), "FullScreenDialog");
                        dialog6.listener = new ReadingCallback(obj6, 3);
                        result = true;
                        break;
                    case R.id.menu_read_fragment_show_notes:
                        ReadingFragment obj7 = (ReadingFragment) this.fragment;
                        int rom4 = ReadingFragment.DEFAULT_CODE;
                        obj7.getClass();
                        // The note options and icons are parallel by index: 0 is show with the
                        // description icon, and 1 is hide with the block icon.
                        String[] noteOptions = new String[]{MyApplication.appContext.getString(R.string.show_notes),
                                MyApplication.appContext.getString(R.string.hide_notes)};
                        ArrayList<Integer> noteImages = new ArrayList<>();
                        noteImages.add(R.drawable.description);
                        noteImages.add(R.drawable.block);
                        // The preference file name and the key are the same string. Mode 0 is
                        // Context.MODE_PRIVATE. A missing value reads as "exibir".
                        SharedPreferences sharedPreferences7 = MyApplication.appContext.getSharedPreferences("com.example.assortedverses.brazil.showNotes", 0);
                        String preference = sharedPreferences7.getString("com.example.assortedverses.brazil.showNotes", "exibir");
                        String noteMode;
                        // Only "ocultar" selects the hide label. "exibir", the default branch and
                        // any other stored text all select show.
                        switch (preference) {
                            case "ocultar":
                                noteMode = MyApplication.appContext.getString(R.string.hide_notes);
                                break;
                            default:
                            case "exibir":
                                noteMode = MyApplication.appContext.getString(R.string.show_notes);
                                break;
                        }
                        OptionsListDialog dialog7 = new OptionsListDialog();
                        Bundle args7 = new Bundle();
                        args7.putString("currentSelection", noteMode);
                        args7.putStringArray("optionsList", noteOptions);
                        args7.putIntegerArrayList("imageList", noteImages);
                        args7.putString("title", MyApplication.appContext.getString(R.string.menu_item_show_notes));
                        args7.putBoolean("dayMode", obj7.isDayTheme);
                        dialog7.setArguments(args7);
                        dialog7.show(((MainActivity) AppUtils.getActivityRef(obj7).get()).getSupportFragmentManager(), "FullScreenDialog");
                        dialog7.listener = new ReadingCallback(obj7, 2);
                        result = true;
                        break;
                    // Panel 10's comparative mode shows a checkbox list of the other Bible
                    // versions.
                    case R.id.menu_read_fragment_comparative_mode:
                        ReadingFragment obj8 = (ReadingFragment) this.fragment;
                        // Takes a two-element copy of selectedFlags before the dialog opens. The
                        // builder receives the fragment's own array, and AlertDialog writes
                        // checkbox toggles into that array in place. selectedFlags must hold at
                        // least two entries or arraycopy throws.
                        boolean[] bArr = new boolean[2];
                        System.arraycopy(obj8.selectedFlags, 0, bArr, 0, 2);
                        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#000000"));
                        // Uses the same fontSize-based version lookup as the language picker.
                        String bibleVersionName = AppUtils.getBibleVersionName(obj8.fontSize);
                        ArrayList<CharSequence> charSequenceTexts = new ArrayList<>();
                        // Each version whose name differs from the current one becomes a black row
                        // at size 18, in the fixed order nvi, acf, aa. For example, if the current
                        // name equals the acf string, the rows are nvi then aa. A name matching
                        // none of the three gives three rows.
                        if (!bibleVersionName.equals(MyApplication.appContext.getString(R.string.pt_nvi)))
                            charSequenceTexts
                                    .add(obj8.styleText(MyApplication.appContext.getString(R.string.pt_nvi), 18, color));
                        if (!bibleVersionName.equals(MyApplication.appContext.getString(R.string.pt_acf)))
                            charSequenceTexts
                                    .add(obj8.styleText(MyApplication.appContext.getString(R.string.pt_acf), 18, color));
                        if (!bibleVersionName.equals(MyApplication.appContext.getString(R.string.pt_aa)))
                            charSequenceTexts
                                    .add(obj8.styleText(MyApplication.appContext.getString(R.string.pt_aa), 18, color));
                        // The array is only the dialog's row source; the list itself is also
                        // passed on to the OK listener.
                        CharSequence[] charSequence1 = charSequenceTexts
                                .toArray(new CharSequence[0]);
                        SpannableString comparativeMode = obj8
                                .highlightTitle(MyApplication.appContext.getString(R.string.comparative_mode));
                        if (AppUtils.getActivityRef(obj8).get() == null) {
                            Context context = MyApplication.appContext;
                            Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder5 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj8).get());
                            builder5.setTitle(comparativeMode);
                            // MultiChoiceListener is created with 1 and the fragment and receives
                            // each checkbox toggle.
                            MultiChoiceListener multiChoiceListener1 = new MultiChoiceListener(1, obj8);
                            /* Left out of the build: AlertDialog.Builder.setMultiChoiceItems's own
                               code, inlined under obfuscated names; the call below does the same.
                            AlertParams ap1 = (AlertParams) builder5.x;
                            ap1.l = charSequence1;
                            ap1.s = multiChoiceListener1;
                            ap1.o = obj8.selectedFlags;
                            ap1.p = true;
                            */
                            builder5.setMultiChoiceItems(charSequence1, obj8.selectedFlags, multiChoiceListener1);
                            // TranslationSelectListener gets the fragment, the pre-dialog snapshot
                            // and the same list that produced the rows, so row positions match
                            // list entries.
                            builder5.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                    new TranslationSelectListener(obj8, bArr, charSequenceTexts));
                            // Cancel and dismiss both receive the snapshot bArr. The
                            // DismissListener here is the one in this package, not
                            // app.listeners.DismissListener.
                            builder5.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                    new SwitchClickListener(obj8, bArr, 1));
                            Dialog b1 = builder5.create();
                            b1.setOnDismissListener(new DismissListener(obj8, bArr, 1));
                            b1.show();
                        }
                        result = true;
                        break;
                    // Delete-reading uses the same confirm layout as the other delete-all dialogs,
                    // but its OK button runs TextSizeDialogListener in mode 1.
                    case R.id.menu_read_fragment_delete_reading:
                        ReadingFragment obj9 = (ReadingFragment) this.fragment;
                        int rom5 = ReadingFragment.DEFAULT_CODE;
                        obj9.getClass();
                        SpannableString title3 = obj9.highlightTitle(MyApplication.appContext.getString(R.string.delete_reading));
                        String message2 = MyApplication.appContext.getString(R.string.delete_all_message);
                        SpannableString msg3 = new SpannableString(message2);
                        msg3.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, message2.length(), 33);
                        msg3.setSpan(new AbsoluteSizeSpan(20, true), 0, message2.length(), 33);
                        msg3.setSpan(new StyleSpan(0), 0, message2.length(), 33);
                        if (AppUtils.getActivityRef(obj9).get() == null) {
                            Context context = MyApplication.appContext;
                            Toast.makeText(context, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder7 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj9).get());
                            builder7.setTitle(title3);
                            builder7.setMessage(msg3);
                            builder7.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                    new TextSizeDialogListener(obj9, 1));
                            builder7.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                    new NoOpDialogListener(10));
                            Dialog b3 = builder7.create();
                            b3.setOnDismissListener(new DialogDismissListener(5));
                            b3.show();
                        }
                        result = true;
                        break;
                }
                // Reports whether any of the seven reading items matched.
                return result;
            case 9:
                return false;
            // Panel 8 casts to NotesAndFavoritesFragment. The search item is consumed, and
            // delete-all-saved asks for confirmation first.
            case 8:
                if (item.getItemId() == R.id.menu_search) {
                    return true;
                }
                if (item.getItemId() == R.id.menu_excluir_salvos) {
                    NotesAndFavoritesFragment obj10 = (NotesAndFavoritesFragment) this.fragment;
                    // The second name is an alias for the same fragment, and the code after this
                    // point uses only the alias.
                    NotesAndFavoritesFragment
                            notesAndBookmarksObject = obj10;
                    int defaultFilter = NotesAndFavoritesFragment.defaultFilter;
                    notesAndBookmarksObject.getClass();
                    // The title comes from the fragment's accentSpan, while the message gets the
                    // same black, 20 dip, normal styling used in the other confirms.
                    SpannableString spannableString = notesAndBookmarksObject
                            .accentSpan(MyApplication.appContext.getString(R.string.menu_item_delete_all_saved));
                    String string1 = MyApplication.appContext.getString(R.string.delete_all_message);
                    SpannableString spannableString1 = new SpannableString(string1);
                    spannableString1.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, string1.length(), 33);
                    spannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, string1.length(), 33);
                    spannableString1.setSpan(new StyleSpan(0), 0, string1.length(), 33);
                    // A missing activity produces a toast only, and the branch still returns true.
                    if (AppUtils.getActivityRef(notesAndBookmarksObject).get() == null) {
                        Context context8 = MyApplication.appContext;
                        Toast.makeText(context8, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                    } else {
                        AlertDialog.Builder builder12 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(notesAndBookmarksObject).get());

                        builder12.setTitle(spannableString);
                        builder12.setMessage(spannableString1);
                        builder12.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                new ActionDialogListener(7, notesAndBookmarksObject));
                        builder12.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                new NoOpDialogListener(9));
                        Dialog b5 = builder12.create();
                        b5.setOnDismissListener(new DialogDismissListener(3));
                        b5.show();
                    }
                    return true;
                } else {
                    return false;
                }
            // Panel 7 casts to MarkerFragment and handles search, add and delete-all. Only these
            // three ids can set result to true.
            case 7:
                switch (item.getItemId()) {
                    case R.id.menu_search:
                        result = true;
                        break;
                    case R.id.menu_add:
                        MarkerFragment obj11 = (MarkerFragment) this.fragment;
                        int noneFilter = MarkerFragment.NONE;
                        obj11.getClass();
                        // Opens the marker editor in new-item mode: isSaved is false, the
                        // description is null, the display order is 0 and the color preset is
                        // #ff7f7f.
                        MarkerDialogFragment markerDialogFragment = new MarkerDialogFragment();
                        Bundle args11 = new Bundle();
                        // The localized default name is put in the arguments and also handed to
                        // the m3_2 listener, so both start from the same text.
                        String title_edt = MyApplication.appContext.getString(R.string.adicionar_marcador);
                        args11.putString("corSelecionada", "#ff7f7f");
                        args11.putString("descricao", null);
                        args11.putBoolean("isSaved", false);
                        args11.putString("nome", title_edt);
                        args11.putInt("ordemExibicao", 0);
                        args11.putBoolean("dayMode", obj11.isDayMode);
                        markerDialogFragment.setArguments(args11);
                        markerDialogFragment.show(((MainActivity)AppUtils.getActivityRef(obj11).get()).getSupportFragmentManager(), "FullScreenDialog");
                        markerDialogFragment.listener = new m3_2(obj11, title_edt, 16);
                        result = true;
                        break;
                    case R.id.menu_delete_all:
                        MarkerFragment obj12 = (MarkerFragment) this.fragment;
                        int noneFilter4 = MarkerFragment.NONE;
                        obj12.getClass();
                        // MarkerFragment supplies its own title style through createHeaderSpan.
                        SpannableString title12 = obj12.createHeaderSpan(MyApplication.appContext.getString(R.string.excluir_marcadores));
                        String message12 = MyApplication.appContext.getString(R.string.delete_all_message);
                        SpannableString msg12 = new SpannableString(message12);
                        msg12.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, message12.length(), 33);
                        msg12.setSpan(new AbsoluteSizeSpan(20, true), 0, message12.length(), 33);
                        msg12.setSpan(new StyleSpan(0), 0, message12.length(), 33);
                        if (AppUtils.getActivityRef(obj12).get() == null) {
                            Context context13 = MyApplication.appContext;
                            Toast.makeText(context13, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder17 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj12).get());
                            builder17.setTitle(title12);
                            builder17.setMessage(msg12);
                            // OK goes to ActionDialogListener with 5, and Cancel goes to
                            // NoOpDialogListener with 6.
                            builder17.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                    new ActionDialogListener(5, obj12));
                            builder17.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                    new NoOpDialogListener(6));
                            Dialog b7 = builder17.create();
                            b7.setOnDismissListener(new DialogDismissListener(2));
                            b7.show();
                        }
                        result = true;
                        break;
                }
                return result;
            // Panel 6 casts to LyricsFragment and handles reading mode, text size, screen mode,
            // song list and share.
            case 6:
                switch (item.getItemId()) {
                    case R.id.menu_lyrics_fragment_read_mode:
                        LyricsFragment obj13 = (LyricsFragment) this.fragment;
                        int version = LyricsFragment.NONE;
                        obj13.getClass();
                        // Same day and night picker as in panel 10, but it reads isDayMode from
                        // this fragment, and PlaybackHandler with 5 receives the choice.
                        String[] options = new String[]{MyApplication.appContext.getString(R.string.day_mode),
                                MyApplication.appContext.getString(R.string.night_mode)};
                        ArrayList<Integer> images = new ArrayList<>();
                        images.add(R.drawable.light_mode);
                        images.add(R.drawable.mode_night);
                        String mode = obj13.isDayMode ? MyApplication.appContext.getString(R.string.day_mode)
                                : MyApplication.appContext.getString(R.string.night_mode);
                        OptionsListDialog dialog1 = new OptionsListDialog();
                        Bundle args1 = new Bundle();
                        args1.putString("currentSelection", mode);
                        args1.putStringArray("optionsList", options);
                        args1.putIntegerArrayList("imageList", images);
                        args1.putString("title", MyApplication.appContext.getString(R.string.menu_item_read_mode));
                        args1.putBoolean("dayMode", obj13.isDayMode);
                        dialog1.setArguments(args1);
                        dialog1.show(((MainActivity) AppUtils.getActivityRef(obj13).get()).getSupportFragmentManager(),
                                "FullScreenDialog");
                        dialog1.listener = new PlaybackHandler(obj13, 5);
                        result = true;
                        break;
                    case R.id.menu_lyrics_fragment_text_size:
                        LyricsFragment obj14 = (LyricsFragment) this.fragment;
                        int rom7 = LyricsFragment.NONE;
                        obj14.getClass();
                        // Five size previews built with LyricsFragment.createTitleSpan. The index
                        // mapping below matches the one used in panel 10.
                        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
                        CharSequence[] color_ = new CharSequence[]{obj14.createTitleSpan("AAaa", 18, blackSpan),
                                obj14.createTitleSpan("AAaa", 21, blackSpan),
                                obj14.createTitleSpan("AAaa", 24, blackSpan),
                                obj14.createTitleSpan("AAaa", 30, blackSpan),
                                obj14.createTitleSpan("AAaa", 39, blackSpan)};
                        // This title is styled inline rather than by the fragment: the fixed RGB
                        // color, Typeface.BOLD (1) and 27 dip.
                        String s = MyApplication.appContext.getString(R.string.menu_item_text_size);
                        SpannableString spannableString_ = new SpannableString(s);
                        spannableString_.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0, s.length(), 33);
                        spannableString_.setSpan(new StyleSpan(1), 0, s.length(), 33);
                        spannableString_.setSpan(new AbsoluteSizeSpan(27, true), 0, s.length(), 33);
                        if (AppUtils.getActivityRef(obj14).get() == null) {
                            Context context1 = MyApplication.appContext;
                            Toast.makeText(context1, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj14).get());
                            builder1.setTitle(spannableString_);
                            int selectedValue;
                            // Same mapping as in the reading panel. For example, "large" checks
                            // row 2, the 24 preview.
                            switch (AppUtils.getTextSize()) {
                                case "normal":
                                    selectedValue = 1;
                                    break;
                                case "large":
                                    selectedValue = 2;
                                    break;
                                case "x-large":
                                    selectedValue = 3;
                                    break;
                                case "xx-large":
                                    selectedValue = 4;
                                    break;
                                default:
                                    selectedValue = 0;
                                    break;
                            }
                            // Unlike the reading panel, size choices here go to
                            // ActionDialogListener with 4, and the dialog gets no dismiss
                            // listener.
                            builder1.setSingleChoiceItems(color_, selectedValue, new ActionDialogListener(4, obj14));
                            builder1.create().show();
                        }
                        result = true;
                        break;
                    // Screen-mode picker identical to panel 10's, with PlaybackHandler in mode 4
                    // receiving the choice.
                    case R.id.menu_lyrics_fragment_screen_mode:
                        LyricsFragment obj15 = (LyricsFragment) this.fragment;
                        int rom9 = LyricsFragment.NONE;
                        obj15.getClass();
                        String[] options_ = new String[]{MyApplication.appContext.getString(R.string.screen_on),
                                MyApplication.appContext.getString(R.string.screen_off)};
                        ArrayList<Integer> convertImages = new ArrayList<>();
                        convertImages.add(R.drawable.smartphone);
                        convertImages.add(R.drawable.mobile_off);
                        String mode_;
                        if (AppUtils.getScreenMode().equals("on")) {
                            mode_ = MyApplication.appContext.getString(R.string.screen_on);
                        } else {
                            mode_ = MyApplication.appContext.getString(R.string.screen_off);
                        }
                        OptionsListDialog options_dialog = new OptionsListDialog();
                        Bundle args2 = new Bundle();
                        args2.putString("currentSelection", mode_);
                        args2.putStringArray("optionsList", options_);
                        args2.putIntegerArrayList("imageList", convertImages);
                        args2.putString("title", MyApplication.appContext.getString(R.string.menu_item_screen_mode));
                        args2.putBoolean("dayMode", obj15.isDayMode);
                        options_dialog.setArguments(args2);
                        options_dialog.show(((MainActivity) AppUtils.getActivityRef(obj15).get()).getSupportFragmentManager(),
                                "FullScreenDialog");
                        options_dialog.listener = new PlaybackHandler(obj15, 4);
                        result = true;
                        break;
                    // Opens the song list for the current hymnal, built from the lyrics fragment's
                    // fields.
                    case R.id.menu_lyrics_fragment_songs:
                        LyricsFragment obj16 = (LyricsFragment) this.fragment;
                        String FRC = obj16.textColor;
                        String total = obj16.source;
                        String fileName = obj16.fileName;
                        String position = obj16.startPage;

                        Bundle bundle = new Bundle();
                        bundle.putString("corHexadecimal", FRC);
                        bundle.putString("totalHinos", total);
                        bundle.putString("hinario", fileName);
                        // startPage has to be a decimal integer string, because parseInt throws
                        // NumberFormatException otherwise. For example, "12" is sent as indiceHino
                        // 12.
                        bundle.putInt("indiceHino", Integer.parseInt(position));
                        bundle.putBoolean("dayMode", obj16.isDayMode);
                        // The key sent to the dialog here and the key registered below must stay
                        // equal.
                        bundle.putString("newRandomFragmentResultListener", "keyNumeroHino");

                        SongsDialogFragment dialogFragment = new SongsDialogFragment();

                        // Cancel is turned off on the fragment before creation and, when a dialog
                        // already exists, on that dialog too.
                        dialogFragment.setCancelable(false);
                        Dialog d = dialogFragment.getDialog();
                        if (d != null) {
                            d.setCancelable(false);
                        }

                        // The result listener PlaybackHandler with 6 is tied to obj16's lifecycle
                        // and is removed when that fragment is destroyed.
                        dialogFragment.setArguments(bundle);
                        ((MainActivity) AppUtils.getActivityRef(obj16).get()).getSupportFragmentManager().setFragmentResultListener("keyNumeroHino", obj16, new PlaybackHandler(obj16, 6));

                        androidx.fragment.app.FragmentManager supportFragmentManager = ((MainActivity) AppUtils.getActivityRef(obj16).get()).getSupportFragmentManager();
                        supportFragmentManager.getClass();

                        androidx.fragment.app.FragmentTransaction modalBottomTransition = supportFragmentManager.beginTransaction();
                        // The transaction commits inside show. After that, songsFragmentResult
                        // gets a separate PlaybackHandler in mode 7.
                        dialogFragment.show(modalBottomTransition, "FullScreenDialog");
                        dialogFragment.songsFragmentResult = new PlaybackHandler(obj16, 7);
                        result = true;
                        break;
                    // Shares the lines of the currently displayed song, if its page fragment can
                    // be found.
                    case R.id.menu_lyrics_fragment_share:
                        LyricsFragment obj17 = (LyricsFragment) this.fragment;

                        // Converts the one-based startPage to a zero-based index, so "3" becomes 2
                        // and the lookup tag is "f2". A non-numeric startPage throws
                        // NumberFormatException.
                        int position_ = (Integer.parseInt(obj17.startPage)) - 1;
                        SongFragment frag = (SongFragment) obj17.fm
                                .findFragmentByTag("f" + position_);

                        // Nothing opens when the page fragment is not found, when songs is null or
                        // when it has fewer than three entries. The item still returns true.
                        if (frag != null) {
                            ArrayList<String> versos_ = frag.songs;
                            if (versos_ != null) {
                                if(versos_.size() >= 3) {
                                    // Hands the song lines to ShareVersesDialog under
                                    // refactoredArrayOfVersosHino, together with the theme flag.
                                    Bundle args = new Bundle();
                                    args.putStringArrayList("refactoredArrayOfVersosHino", versos_);
                                    args.putBoolean("dayMode", obj17.isDayMode);
                                    ShareVersesDialog dialog = new ShareVersesDialog();
                                    dialog.setArguments(args);
                                    dialog.show(((MainActivity) AppUtils
                                                        .getActivityRef(obj17).get()).getSupportFragmentManager(),
                                            "FullScreenDialog");
                                }
                            }
                        }
                        result = true;
                        break;
                }
                return result;
            // Panel 5 casts to HymnBookFragment. Search is consumed, and the hymnals item opens a
            // single-choice list.
            case 5:
                switch (item.getItemId()) {
                    case R.id.menu_search:
                        result = true;
                        break;
                    case R.id.menu_hinarios:
                        HymnBookFragment obj18 = (HymnBookFragment) this.fragment;
                        int initialIndex = HymnBookFragment.INITIAL_INDEX;

                        HymnBookFragment hymnBookFragment = obj18;
                        // Resets the fragment's search before the choice list is built.
                        hymnBookFragment.resetSearch();
                        String s1 = MyApplication.appContext.getString(R.string.drawer_menu_item_hymnbooks);
                        // The title is styled inline: the fixed RGB color, bold and 27 dip.
                        SpannableString spannableString1 = new SpannableString(s1);
                        spannableString1.setSpan(new ForegroundColorSpan(Color.rgb(0, 169, 220)), 0,
                                s1.length(), 33);
                        spannableString1.setSpan(new StyleSpan(1), 0, s1.length(), 33);
                        spannableString1.setSpan(new AbsoluteSizeSpan(27, true),
                                0, s1.length(), 33);
                        if (AppUtils.getActivityRef(hymnBookFragment).get() == null) {
                            Context context2 = MyApplication.appContext;
                            Toast.makeText(context2, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder2 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(hymnBookFragment).get());
                            builder2.setTitle(spannableString1);
                            // Row order defines the indices used below, where 0 is the first
                            // entry. Each name goes through the fragment's styleTitle.
                            SpannableString[] list = new SpannableString[]{
                                    hymnBookFragment.styleTitle(MyApplication.appContext.getString(R.string.harpa_crista)),
                                    hymnBookFragment.styleTitle(MyApplication.appContext.getString(R.string.cantor_cristao)),
                                    hymnBookFragment.styleTitle(MyApplication.appContext.getString(R.string.hinario_culto_cristao)),
                                    hymnBookFragment.styleTitle(MyApplication.appContext.getString(R.string.hinario_novo_cantico)),
                                    hymnBookFragment.styleTitle(MyApplication.appContext.getString(R.string.hinario_evangelico))
                            };
                            int selectedValue = 0;
                            // Maps the loaded file name to its row. For example, "novoCantico.xml"
                            // gives 3. Any other name leaves 0, so the first row is checked.
                            switch (hymnBookFragment.hymnBookFile) {
                                case "cantorCristao.xml":
                                    selectedValue = 1;
                                    break;
                                case "cultoCristao.xml":
                                    selectedValue = 2;
                                    break;
                                case "novoCantico.xml":
                                    selectedValue = 3;
                                    break;
                                case "hinarioEvangelico.xml":
                                    selectedValue = 4;
                                    break;
                            }
                            // HymnalChoiceListener gets the starting index along with the
                            // fragment, so it can tell whether the choice differs from the current
                            // one.
                            builder2.setSingleChoiceItems(list, selectedValue, new HymnalChoiceListener(hymnBookFragment, selectedValue));
                            Dialog b2 = builder2.create();
                            b2.setOnDismissListener(new DialogDismissListener(1));
                            b2.show();
                        }
                        result = true;
                        break;
                }
                return result;
            // Panel 4 casts to FolderFragment and handles search, add-folder and
            // delete-all-folders.
            case 4:
                switch (item.getItemId()) {
                    case R.id.menu_search:
                        result = true;
                        break;
                    case R.id.menu_add_folder:
                        FolderFragment obj19 = (FolderFragment) this.fragment;
                        int defaultPosition1 = FolderFragment.DEFAULT_POSITION;
                        obj19.getClass();
                        // Opens the folder editor in new-item mode with the same defaults as a new
                        // marker, but the name is sent under nomePasta.
                        FolderDialogFragment folderDialogFragment = new FolderDialogFragment();
                        Bundle args19 = new Bundle();
                        String title_edt1 = MyApplication.appContext.getString(R.string.add_folder);
                        args19.putString("corSelecionada", "#ff7f7f");
                        args19.putString("descricao", null);
                        args19.putBoolean("isSaved", false);
                        args19.putString("nomePasta", title_edt1);
                        args19.putInt("ordemExibicao", 0);
                        args19.putBoolean("dayMode", obj19.isDayTheme);
                        folderDialogFragment.setArguments(args19);
                        folderDialogFragment.show(((MainActivity)AppUtils.getActivityRef(obj19).get()).getSupportFragmentManager(), "FullScreenDialog");
                        // FolderNameListener gets the fragment, the default name and 14.
                        folderDialogFragment.listener = new FolderNameListener(obj19, title_edt1, 14);
                        result = true;
                        break;
                    case R.id.menu_delete_all_folders:
                        FolderFragment obj20 = (FolderFragment) this.fragment;
                        int defaultPosition2 = FolderFragment.DEFAULT_POSITION;
                        obj20.getClass();
                        // FolderFragment supplies its own title style through styleTitle.
                        SpannableString title22 = obj20.styleTitle(MyApplication.appContext.getString(R.string.delete_all_folders));
                        String message2 = MyApplication.appContext.getString(R.string.delete_all_message);
                        SpannableString msg22 = new SpannableString(message2);
                        msg22.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 0, message2.length(), 33);
                        msg22.setSpan(new AbsoluteSizeSpan(20, true), 0, message2.length(), 33);
                        msg22.setSpan(new StyleSpan(0), 0, message2.length(), 33);
                        if (AppUtils.getActivityRef(obj20).get() == null) {
                            Context context23 = MyApplication.appContext;
                            Toast.makeText(context23, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder24 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj20).get());
                            builder24.setTitle(title22);
                            builder24.setMessage(msg22);
                            // OK goes to ActionDialogListener with 3, Cancel goes to
                            // NoOpDialogListener with 5, and dismissal goes to
                            // DialogDismissListener with 0.
                            builder24.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                    new ActionDialogListener(3, obj20));
                            builder24.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                    new NoOpDialogListener(5));
                            Dialog b24 = builder24.create();
                            b24.setOnDismissListener(new DialogDismissListener(0));
                            b24.show();
                        }
                        result = true;
                        break;
                }
                return result;
            case 3:
                return false;
            // Panel 2 casts to BibleBooksFragment and handles only the language item. Any other id
            // returns false.
            case 2:
                if (item.getItemId() == R.id.menu_bible_book_fragment_language) {
                    BibleBooksFragment obj21 = (BibleBooksFragment) this.fragment;
                    int initialTab2 = BibleBooksFragment.INITIAL_TAB;
                    obj21.getClass();
                    String[] bibles2 = AppUtils.getBibleVersions();
                    OptionsListDialog dialog22 = new OptionsListDialog();
                    Bundle args22 = new Bundle();
                    // The current selection comes from the app-wide getBibleVersion(), not from a
                    // field of the fragment.
                    args22.putString("currentSelection", AppUtils.getBibleVersionName(AppUtils.getBibleVersion()));
                    args22.putStringArray("optionsList", bibles2);
                    args22.putIntegerArrayList("imageList", null);
                    args22.putString("title", MyApplication.appContext.getString(R.string.menu_item_bibles));
                    args22.putBoolean("dayMode", obj21.isDayMode);
                    dialog22.setArguments(args22);
                    dialog22.show(((MainActivity) AppUtils.getActivityRef(obj21).get()).getSupportFragmentManager(),
                            "FullScreenDialog");
                    // The listener DispatchHandler with 0 gets no fragment reference.
                    dialog22.listener = new DispatchHandler(0);
                    result = true;
                }
                return result;
            // Panel 1 casts to AssortedVersesFragment. Most paths here return false even after
            // showing a dialog. Only the draw-verse item returns true.
            case 1: {
                AssortedVersesFragment obj22 = (AssortedVersesFragment) this.fragment;
                // busy gates the whole panel. When it is true, every item is ignored and false is
                // returned. Otherwise it is set to true before the id is checked, and this method
                // never sets it back to false.
                if (!obj22.busy) {
                    obj22.busy = true;
                    if (item.getItemId() == R.id.menu_sortearVersiculo) {
                        // Draws a verse through the fragment and reports the item as handled.
                        obj22.fetchVerse();
                        return true;
                    }
                    if (item.getItemId() == R.id.menu_biblias) {
                        String[] bibles3 = AppUtils.getBibleVersions();
                        OptionsListDialog dialog23 = new OptionsListDialog();
                        Bundle args23 = new Bundle();
                        // The current version name is derived from obj22.currentVerse.
                        args23.putString("currentSelection", AppUtils.getBibleVersionName(obj22.currentVerse));
                        args23.putStringArray("optionsList", bibles3);
                        args23.putIntegerArrayList("imageList", null);
                        args23.putString("title", MyApplication.appContext.getString(R.string.menu_item_bibles));
                        args23.putBoolean("dayMode", obj22.isDayTheme);
                        dialog23.setArguments(args23);
                        dialog23.show(((MainActivity) AppUtils.getActivityRef(obj22).get()).getSupportFragmentManager(),
                                "FullScreenDialog");
                        dialog23.listener = new NotificationToggleCallback(obj22);
                        // Run the pending show transaction so the dialog exists before the listener is attached.
                        androidx.fragment.app.FragmentManager fragmentManager = ((MainActivity) AppUtils.getActivityRef(obj22).get()).getSupportFragmentManager();
                        // executePendingTransactions runs the show commit right away, so getDialog
                        // below returns the created dialog instead of null.
                        fragmentManager.executePendingTransactions();
                        Dialog shownDialog = dialog23.getDialog();
                        // Throws NullPointerException if the dialog still was not created, which
                        // stops the dismiss hookup from being skipped silently.
                        Objects.requireNonNull(shownDialog);
                        // This dismiss hook gets both the fragment and the picker dialog. The
                        // DismissListener here is the one in this package.
                        shownDialog.setOnDismissListener(new DismissListener(obj22, dialog23, 0));
                        return false;
                    }
                    // The delete-all-assorted confirm uses the fragment's styleTitle and styleBody
                    // rather than inline spans.
                    if (item.getItemId() == R.id.menu_excluir_sortidos) {
                        SpannableString title19 = obj22.styleTitle(MyApplication.appContext.getString(R.string.menu_item_delete_all_assorted));
                        SpannableString msg = obj22.styleBody(MyApplication.appContext.getString(R.string.delete_all_message));
                        // Unlike the other panels, a missing activity here returns false after the
                        // toast.
                        if (AppUtils.getActivityRef(obj22).get() == null) {
                            Context context2 = MyApplication.appContext;
                            Toast.makeText(context2, R.string.error_retrieving_activity, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        AlertDialog.Builder builder23 = new AlertDialog.Builder((Context) AppUtils.getActivityRef(obj22).get());
                        builder23.setTitle(title19);
                        builder23.setMessage(msg);
                        builder23.setPositiveButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_ok),
                                new ActionDialogListener(1, obj22));
                        builder23.setNegativeButton(MyApplication.appContext.getString(R.string.dialog_alert_btn_cancel),
                                new NoOpDialogListener(2));
                        Dialog b23 = builder23.create();
                        // The fully qualified name picks app.listeners.DismissListener, a
                        // different class from the unqualified DismissListener in this package.
                        // Removing the qualifier would change which class is built.
                        b23.setOnDismissListener(new app.listeners.DismissListener(1, obj22));
                        b23.show();
                        return false;
                    }
                }
                // Reached when busy was already true or the id matched none of the three items.
                return false;
            }
            case 0:
                return false;
            // Any panelId outside 0 to 13 consumes only the search item.
            default:
                if (item.getItemId() == R.id.menu_search) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    /**
     * Undoes transient menu state when the menu closes. It relies on the fields that onCreateMenu
     * stored on the fragment.
     */
    @Override
    public final void onMenuClosed(Menu menu) {
        switch (this.panelId) {
            // These panels need no cleanup. Panel 10 also returns right away further down.
            case 13:
            case 9:
            case 3:
            case 2:
            case 0:
            case 6:
                return;
            case 12:
                TextSwipeFragment searchFragment = (TextSwipeFragment) this.fragment;
                int defaultPosition = TextSwipeFragment.DEFAULT_POSITION;
                // TextSwipeFragment resets its own search.
                searchFragment.clearSearch();
                return;
            case 11:
                SavedHymnsFragment obj1 = (SavedHymnsFragment) this.fragment;
                // The stored query is emptied even when the search view was never expanded.
                obj1.query = "";
                // Collapses only an expanded search box. The text is cleared with submit false so
                // no query event fires, then the view is iconified and its item collapsed. A null
                // searchView, when onCreateMenu has not run, skips this.
                if (obj1.searchView != null && !obj1.searchView.isIconified()) {
                    obj1.searchView.setQuery("", false);
                    obj1.searchView.setIconified(true);
                    obj1.searchMenuItem.collapseActionView();
                }
                // The keyboard is hidden through the adapter, and only when the adapter exists.
                if (obj1.adapter != null) {
                    obj1.adapter.hideKeyboard();
                    return;
                }
                return;
            case 10:
                return;
            case 8:
                // NotesAndFavoritesFragment resets its own search through clearSearch.
                NotesAndFavoritesFragment notesAndBookmarksObject = (NotesAndFavoritesFragment) this.fragment;
                int defaultFilter = NotesAndFavoritesFragment.defaultFilter;
                notesAndBookmarksObject.clearSearch();
                return;
            case 7:
                MarkerFragment obj11 = (MarkerFragment) this.fragment;
                // Same collapse sequence as panel 11 but with MarkerFragment's searchItem field.
                // The stored query string is left untouched.
                if (obj11.searchView != null && !obj11.searchView.isIconified()) {
                    obj11.searchView.setQuery("", false);
                    obj11.searchView.setIconified(true);
                    obj11.searchItem.collapseActionView();
                }
                if (obj11.adapter != null) {
                    obj11.adapter.hideKeyboard();
                    return;
                }
                return;
            // HymnBookFragment resets search the same way as before its hymnals dialog.
            case 5:
                HymnBookFragment obj15 = (HymnBookFragment) this.fragment;
                int initialIndex = HymnBookFragment.INITIAL_INDEX;
                obj15.resetSearch();
                return;
            // Same collapse sequence using FolderFragment's fields.
            case 4:
                FolderFragment obj4 = (FolderFragment) this.fragment;
                if (obj4.searchView != null && !obj4.searchView.isIconified()) {
                    obj4.searchView.setQuery("", false);
                    obj4.searchView.setIconified(true);
                    obj4.searchMenuItem.collapseActionView();
                }
                if (obj4.adapter != null) {
                    obj4.adapter.hideKeyboard();
                    return;
                }
                return;
            case 1:
                AssortedVersesFragment obj22 = (AssortedVersesFragment) this.fragment;
                // The menu reference is set by onCreateMenu for this panel. When it exists, the
                // draw-verse item is hidden and the app bar is made View.INVISIBLE (4), which
                // keeps its space in the layout.
                if (obj22.menu != null) {
                    obj22.menu.findItem(R.id.menu_sortearVersiculo).setVisible(false);
                    obj22.appBarLayout.setVisibility(4);
                    return;
                }
                return;
            default:
                // Other panel ids treat the fragment as a TitlesFragment and use the same collapse
                // sequence. The keyboard is hidden whenever the adapter exists.
                TitlesFragment obj24 = (TitlesFragment) this.fragment;
                if (obj24.searchView != null && !obj24.searchView.isIconified()) {
                    obj24.searchView.setQuery("", false);
                    obj24.searchView.setIconified(true);
                    obj24.searchItem.collapseActionView();
                }
                if (obj24.adapter != null) {
                    obj24.adapter.hideKeyboard();
                }
                return;
        }
    }

    /**
     * Every branch first calls menu.clear(), which removes every item already in the menu, so only
     * this panel's items, or none, remain.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        switch (this.panelId) {
            // Panels 13, 9, 3 and 0 end with an empty menu.
            case 13:
                menu.clear();
                return;
            // Panel 12 inflates the search menu and wires its SearchView into TextSwipeFragment.
            // Unlike the other search panels, it leaves the IME action at its default.
            case 12: {
                menu.clear();
                menuInflater.inflate(R.menu.search_fragment, menu);
                MenuItem itemSearch12 = menu.findItem(R.id.menu_search);
                // IF_ROOM with COLLAPSE_ACTION_VIEW shows the icon when there is space and lets
                // the search box expand and collapse. The item and its action view are then stored
                // on the fragment for onMenuClosed. The menu XML must declare an androidx
                // SearchView, or the cast throws.
                itemSearch12.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((TextSwipeFragment) this.fragment).searchMenuItem = itemSearch12;
                ((TextSwipeFragment) this.fragment).searchView = (SearchView) itemSearch12
                        .getActionView();
                // The text and the hint are both white. findViewById looks inside the SearchView
                // for its own input field.
                TextView searchText12 = ((TextSwipeFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText12.setTextColor(Color.parseColor("#ffffff"));
                searchText12.setHintTextColor(Color.parseColor("#ffffff"));

                // Replaces the open and close icons, after which the query listener BroadcastTask
                // with 28 is attached with this provider as its argument.
                ImageView v12 = ((TextSwipeFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v12.setImageResource(R.drawable.search);
                ImageView v_12 = ((TextSwipeFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_12.setImageResource(R.drawable.close);

                ((TextSwipeFragment) this.fragment).searchView.setOnQueryTextListener(
                        new BroadcastTask(28, this));
                return;
            }
            // Panel 11 wires the saved-hymns search. Its query listener is MultiRoleTask with 25,
            // which gets this provider.
            case 11: {
                menu.clear();
                menuInflater.inflate(R.menu.saved_hymns_fragment, menu);
                MenuItem itemSearch = menu.findItem(R.id.menu_search);
                // The same flags as panel 12, plus IME_ACTION_DONE, which makes the keyboard's
                // action key show Done.
                itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((SavedHymnsFragment) this.fragment).searchMenuItem = itemSearch;
                ((SavedHymnsFragment) this.fragment).searchView = (SearchView) itemSearch
                        .getActionView();
                ((SavedHymnsFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText = ((SavedHymnsFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText.setTextColor(Color.parseColor("#ffffff"));
                searchText.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v = ((SavedHymnsFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v.setImageResource(R.drawable.search);
                ImageView v_ = ((SavedHymnsFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_.setImageResource(R.drawable.close);

                ((SavedHymnsFragment) this.fragment).searchView.setOnQueryTextListener(
                        new MultiRoleTask(25, this));
                return;
            }
            // Panel 10 only inflates its items, and all of their handling is in
            // onMenuItemSelected.
            case 10:
                menu.clear();
                menuInflater.inflate(R.menu.read_fragment, menu);
                return;
            case 9:
                menu.clear();
                return;
            // Panel 8 wires the search into NotesAndFavoritesFragment, with AppDatabase in mode 26
            // as the query listener.
            case 8: {
                menu.clear();
                menuInflater.inflate(R.menu.notes_and_favorites_fragment, menu);
                MenuItem itemSearch9 = menu.findItem(R.id.menu_search);
                itemSearch9.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((NotesAndFavoritesFragment) this.fragment).searchMenuItem = itemSearch9;
                ((NotesAndFavoritesFragment) this.fragment).searchView = (SearchView) itemSearch9
                        .getActionView();
                ((NotesAndFavoritesFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText9 = ((NotesAndFavoritesFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText9.setTextColor(Color.parseColor("#ffffff"));
                searchText9.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v9 = ((NotesAndFavoritesFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v9.setImageResource(R.drawable.search);
                ImageView v_9 = ((NotesAndFavoritesFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_9.setImageResource(R.drawable.close);

                ((NotesAndFavoritesFragment) this.fragment).searchView
                        .setOnQueryTextListener(
                                new AppDatabase(26, this));
                return;
            }
            // Panel 7 stores the item in MarkerFragment.searchItem, which onMenuClosed collapses,
            // and attaches BroadcastTask with 26.
            case 7: {
                menu.clear();
                menuInflater.inflate(R.menu.marker_fragment, menu);
                MenuItem itemSearch7 = menu.findItem(R.id.menu_search);
                itemSearch7.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((MarkerFragment) this.fragment).searchItem = itemSearch7;
                ((MarkerFragment) this.fragment).searchView = (SearchView) itemSearch7
                        .getActionView();
                ((MarkerFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText7 = ((MarkerFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText7.setTextColor(Color.parseColor("#ffffff"));
                searchText7.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v7 = ((MarkerFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v7.setImageResource(R.drawable.search);
                ImageView v_7 = ((MarkerFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_7.setImageResource(R.drawable.close);

                ((MarkerFragment) this.fragment).searchView.setOnQueryTextListener(
                        new BroadcastTask(26, this));
                return;
            }
            // Panel 6 only inflates the lyrics items.
            case 6:
                menu.clear();
                menuInflater.inflate(R.menu.lyrics_fragment, menu);
                return;
            // Panel 5 wires the hymn-book search, with MultiRoleTask in mode 23 as the query
            // listener.
            case 5: {
                menu.clear();
                menuInflater.inflate(R.menu.hymn_books_fragment, menu);
                MenuItem itemSearch5 = menu.findItem(R.id.menu_search);
                itemSearch5.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((HymnBookFragment) this.fragment).searchMenuItem = itemSearch5;
                ((HymnBookFragment) this.fragment).searchView = (SearchView) itemSearch5
                        .getActionView();
                ((HymnBookFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText5 = ((HymnBookFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText5.setTextColor(Color.parseColor("#ffffff"));
                searchText5.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v5 = ((HymnBookFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v5.setImageResource(R.drawable.search);
                ImageView v_5 = ((HymnBookFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_5.setImageResource(R.drawable.close);

                ((HymnBookFragment) this.fragment).searchView.setOnQueryTextListener(
                        new MultiRoleTask(23, this));
                return;
            }
            // Panel 4 wires the folder search, with AppDatabase in mode 25 as the query listener.
            case 4: {
                menu.clear();
                menuInflater.inflate(R.menu.folder_fragment, menu);
                MenuItem itemSearch4 = menu.findItem(R.id.menu_search);
                itemSearch4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((FolderFragment) this.fragment).searchMenuItem = itemSearch4;
                ((FolderFragment) this.fragment).searchView = (SearchView) itemSearch4
                        .getActionView();
                ((FolderFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText = ((FolderFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText.setTextColor(Color.parseColor("#ffffff"));
                searchText.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v = ((FolderFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v.setImageResource(R.drawable.search);
                ImageView v_ = ((FolderFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_.setImageResource(R.drawable.close);

                ((FolderFragment) this.fragment).searchView.setOnQueryTextListener(
                        new AppDatabase(25, this));
                return;
            }
            case 3:
                menu.clear();
                return;
            // Panel 2 inflates its items without a search box.
            case 2:
                menu.clear();
                menuInflater.inflate(R.menu.bible_books_fragment, menu);
                return;
            // The Menu is stored on the fragment before clearing, and it stays the same object
            // afterward, so onMenuClosed can later find and hide menu_sortearVersiculo.
            case 1:
                ((AssortedVersesFragment) this.fragment).menu = menu;
                menu.clear();
                menuInflater.inflate(R.menu.assorted_verses_fragment, menu);
                return;
            case 0:
                menu.clear();
                return;
            // Unlisted panel ids inflate the titles menu and wire TitlesFragment's search, with
            // AppDatabase in mode 28 as the query listener.
            default: {
                menu.clear();
                menuInflater.inflate(R.menu.titles_fragment, menu);
                MenuItem itemSearch = menu.findItem(R.id.menu_search);
                itemSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                ((TitlesFragment) this.fragment).searchItem = itemSearch;
                ((TitlesFragment) this.fragment).searchView = (SearchView) itemSearch
                        .getActionView();
                ((TitlesFragment) this.fragment).searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                TextView searchText = ((TitlesFragment) this.fragment).searchView
                        .findViewById(R.id.search_src_text);
                searchText.setTextColor(Color.parseColor("#ffffff"));
                searchText.setHintTextColor(Color.parseColor("#ffffff"));

                ImageView v = ((TitlesFragment) this.fragment).searchView
                        .findViewById(R.id.search_button);
                v.setImageResource(R.drawable.search);
                ImageView v_ = ((TitlesFragment) this.fragment).searchView
                        .findViewById(R.id.search_close_btn);
                v_.setImageResource(R.drawable.close);

                ((TitlesFragment) this.fragment).searchView.setOnQueryTextListener(
                        new AppDatabase(28, this));
            }
        }
    }

    /**
     * Does nothing, so item visibility is not refreshed before each display. Panel 1 changes
     * visibility only from onMenuClosed.
     */
    @Override
    public final void onPrepareMenu(Menu menu) {
    }

}
