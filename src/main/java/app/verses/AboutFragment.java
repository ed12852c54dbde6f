/*
 * Builds an about screen as a RecyclerView of nine text rows handed to AboutAdapter, along with
 * content, icon and colour maps keyed by row position. onCreateView builds the rows and maps and
 * resets the loaded flag. onStart then asks MainActivity to update its drawer selection once per
 * created view. onSaveInstanceState clears the disposables. onDestroy disposes them and removes
 * the menu callback from MainActivity.
 */
package app.verses;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapters.AboutAdapter;
import io.reactivex.disposables.CompositeDisposable;
import app.util.AppUtils;

public class AboutFragment extends Fragment {

  /**
   * Removed from MainActivity's menu providers in onDestroy; nothing in this class assigns it.
   */
  public FragmentMenuCallback listener;
  /**
   * Guards the drawer update in onStart so it runs once per created view; onCreateView sets it
   * back to false.
   */
  public boolean loaded;
  public Toolbar toolbar;
  public static final int defaultPosition = 0;
  /**
   * Clearing keeps this container usable, while dispose in onDestroy is final, and anything added
   * afterwards is disposed at once.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    disposables.clear();
  }

  @Override
  public final void onDestroy() {
    // Disposing first stops pending work before the menu callback is detached from the activity.
    disposables.dispose();
    ((MainActivity)AppUtils.getActivityRef(this).get()).removeMenuProvider(listener);
    super.onDestroy();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // After a view is created loaded is false, so the first onStart updates the drawer and later
    // starts, such as returning from the background, skip it.
    if(!loaded) {
      loaded = true;
      ((MainActivity) AppUtils.getActivityRef(this).get()).updateDrawerSelection(this);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_about, container, false);
    LinearLayout relativeLayout = rootView.findViewById(R.id.linearLayoutAboutFragment);
    toolbar = rootView.findViewById(R.id.toolbar);
    boolean dayMode;
    // Both branches set the same background; only the dayMode flag passed to AboutAdapter differs.
    if(AppUtils.getReadMode().equals("day")) {
      Drawable background = AppUtils.getThemeBackground(true);
      relativeLayout.setBackground(background);
      dayMode = true;
    } else {
      Drawable background = AppUtils.getThemeBackground(true);
      relativeLayout.setBackground(background);
      dayMode = false;
    }
    loaded = false;
    final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // List order matters: each row's index is the key the maps below use for that row's extras.
    ArrayList<String> strings = new ArrayList<>();
    strings.add(MyApplication.appContext.getString(R.string.developer_message_header));
    strings.add(MyApplication.appContext.getString(R.string.privacy_policy_message_header));
    strings.add(MyApplication.appContext.getString(R.string.help_message));
    strings.add(MyApplication.appContext.getString(R.string.like_message_header));
    strings.add(MyApplication.appContext.getString(R.string.share_message_header));
    strings.add(MyApplication.appContext.getString(R.string.email_message_header));
    strings.add(MyApplication.appContext.getString(R.string.config_message));
    strings.add(MyApplication.appContext.getString(R.string.config_message_header));
    // The version row is the localized label followed by a fixed version text.
    strings.add(MyApplication.appContext.getString(R.string.version)+" 2.7.1");
    // Keys are row positions, so rows 2, 6 and 8 get no content, icon or colour entries. For
    // example, row 3 (the like header) maps to like_message_content, the star icon and its colour.
    HashMap<Integer, Integer> content = new HashMap<>();
    final int DEVELOPER_MESSAGE_CONTENT = 0;
    final int PRIVACY_POLICY_MESSAGE_CONTENT = 1;
    final int LIKE_MESSAGE_CONTENT = 3;
    final int SHARE_MESSAGE_CONTENT = 4;
    final int EMAIL_MESSAGE_CONTENT = 5;
    final int SETTINGS_CONTENT = 7;
    content.put(DEVELOPER_MESSAGE_CONTENT, R.string.developer_message_content);
    content.put(PRIVACY_POLICY_MESSAGE_CONTENT, R.string.privacy_policy_message_content);
    content.put(LIKE_MESSAGE_CONTENT, R.string.like_message_content);
    content.put(SHARE_MESSAGE_CONTENT, R.string.share_message_content);
    content.put(EMAIL_MESSAGE_CONTENT, R.string.email_message_content);
    content.put(SETTINGS_CONTENT, R.string.config_message_content);
    HashMap<Integer, Integer> icon = new HashMap<>();
    icon.put(DEVELOPER_MESSAGE_CONTENT, R.drawable.local_library);
    icon.put(PRIVACY_POLICY_MESSAGE_CONTENT, R.drawable.verified_user);
    icon.put(LIKE_MESSAGE_CONTENT, R.drawable.star);
    icon.put(SHARE_MESSAGE_CONTENT, R.drawable.share);
    icon.put(EMAIL_MESSAGE_CONTENT, R.drawable.mail);
    icon.put(SETTINGS_CONTENT, R.drawable.settings);
    // Hex colour strings for the same six keyed rows, passed to the adapter as text.
    HashMap<Integer, String> color = new HashMap<>();
    color.put(DEVELOPER_MESSAGE_CONTENT, "#9E151F");
    color.put(PRIVACY_POLICY_MESSAGE_CONTENT, "#00c14d");
    color.put(LIKE_MESSAGE_CONTENT, "#ffe100");
    color.put(SHARE_MESSAGE_CONTENT, "#00299e");
    color.put(EMAIL_MESSAGE_CONTENT, "#72008e");
    color.put(SETTINGS_CONTENT, "#00ffea");
    // The adapter holds the fragment only through a WeakReference, so the adapter alone does not
    // keep it alive.
    recyclerView.setAdapter(new AboutAdapter(new WeakReference<>(this), strings, content, icon, color, dayMode));
    return rootView;
  }
}
