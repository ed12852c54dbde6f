/*
 * Holds the reading screen's callbacks for one ReadingFragment owner, and the type fixed at
 * construction decides what each call does. As an Action, type 0 sets up the host activity's
 * toolbar for the current book and chapter and adds a menu provider, while any other type rebuilds
 * the owner's adapter. As an OptionSelectListener, types 2, 3 and 4 apply the notes display,
 * keep-screen-on and Bible version choices, and any other type applies the day or night read mode.
 * Notes, screen and read mode choices are written to their own SharedPreferences files, and a
 * changed notes, version or read mode choice ends in owner.setupAdapter.
 */
package app.verses;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Action;
import app.dialog.OptionSelectListener;
import app.listeners.ViewClickListener;
import app.util.AppUtils;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.Objects;

public final class ReadingCallback implements Action, OptionSelectListener {

    public final int type;
    public final ReadingFragment owner;

    public ReadingCallback(ReadingFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int hold = ReadingFragment.DEFAULT_CODE;
                // When the activity has no support action bar, the whole block is skipped, so
                // neither the title view nor the menu provider is set.
                if (((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar() != null) {
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setDisplayShowHomeEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                    Objects.requireNonNull(((MainActivity) AppUtils.getActivityRef(owner).get()).getSupportActionBar()).setTitle("");

                    owner.toolbar.setBackgroundColor(Color.TRANSPARENT);
                    TextView textView = ((MainActivity) AppUtils.getActivityRef(owner).get()).findViewById(R.id.toolbar_title);
                    // The third argument puts the drop-down arrow at the right of the title, whose
                    // text is the name from AppUtils.getBookName, then " : " and the chapter.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_drop_down, 0);
                    textView.setText(AppUtils.getBookName(owner.book) + " : " + owner.chapter);
                    textView.setOnClickListener(new ViewClickListener(7, owner));

                    // Storing the provider in owner.lifecycleCallback keeps a reference to the
                    // exact object that is added to the activity.
                    owner.lifecycleCallback = new FragmentMenuCallback(10, owner);
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).addMenuProvider(owner.lifecycleCallback);
                }
                break;
            }
            default: {
                int hold = ReadingFragment.DEFAULT_CODE;
                owner.setupAdapter();
                break;
            }
        }
    }

    @Override
    public final void onOptionSelected(Integer res) {
        switch (type) {
            case 2: {
                int hold = ReadingFragment.DEFAULT_CODE;
                String newSetting;
                // Unboxing res throws NullPointerException if it is null. Index 1 hides notes and
                // any other index shows them; with "exibir" stored, res 1 writes "ocultar" and
                // rebuilds, while res 0 changes nothing.
                if (res == 0) {
                    newSetting = "exibir";
                } else if (res == 1) {
                    newSetting = "ocultar";
                } else {
                    newSetting = "exibir";
                }
                SharedPreferences prefs = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.showNotes", Context.MODE_PRIVATE);
                String currentSetting = prefs.getString("com.example.assortedverses.brazil.showNotes", "exibir");
                if (!currentSetting.equals(newSetting)) {
                    SharedPreferences.Editor editor = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.showNotes", Context.MODE_PRIVATE).edit();
                    editor.putString("com.example.assortedverses.brazil.showNotes", newSetting);
                    editor.apply();

                    owner.setupAdapter();
                }
                break;
            }
            case 3: {
                int hold = ReadingFragment.DEFAULT_CODE;
                String newSetting;
                // Any index other than 1 keeps the screen on. Unlike the notes choice, the
                // preference is written every time, even when it already holds the same value.
                if (res == 0) {
                    newSetting = "on";
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else if (res == 1) {
                    newSetting = "off";
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    newSetting = "on";
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                SharedPreferences.Editor editor = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.screenMode", Context.MODE_PRIVATE).edit();
                editor.putString("com.example.assortedverses.brazil.screenMode", newSetting);
                editor.apply();
                break;
            }
            case 4: {
                int hold = ReadingFragment.DEFAULT_CODE;
                String oldSetting = owner.fontSize;
                String newSetting = AppUtils.bibleVersionFromIndex(res);
                // Nothing happens when the chosen version equals owner.fontSize. On a change, the
                // first two selectedFlags and the notes list are cleared before setupAdapter, so
                // the rebuilt text uses only the new version; selectedFlags needs at least two
                // entries.
                if (!oldSetting.equals(newSetting)) {
                    owner.fontSize = newSetting;
                    AppUtils.setBibleVersion(owner.fontSize);
                    for (int i = 0; i < 2; i++) {
                        owner.selectedFlags[i] = false;
                    }
                    owner.notes.clear();

                    owner.setupAdapter();
                }
                break;
            }
            default: {
                View rootView = owner.rootView;
                rootView = (LinearLayout) rootView.findViewById(R.id.linearLayoutContent);
                String newSetting;
                // The background and owner.isDayTheme change before the comparison, so they are
                // set even when the stored read mode already matches. Index 0 means day and any
                // other index night.
                if (res == 0) {
                    rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                    owner.isDayTheme = true;
                    newSetting = "day";
                } else {
                    rootView.setBackgroundColor(Color.parseColor("#212121"));
                    owner.isDayTheme = false;
                    newSetting = "night";
                }
                // Only a real change is written, then applyThemeColors and setupAdapter run and
                // the activity is recreated with the new mode.
                if (!AppUtils.getReadMode().equals(newSetting)) {
                    SharedPreferences.Editor editor = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.readMode", Context.MODE_PRIVATE).edit();
                    editor.putString("com.example.assortedverses.brazil.readMode", newSetting);
                    editor.apply();

                    ((MainActivity) AppUtils.getActivityRef(owner).get()).applyThemeColors();
                    owner.setupAdapter();
                    ((MainActivity) AppUtils.getActivityRef(owner).get()).recreate();
                }
                break;
            }
        }
    }
}
