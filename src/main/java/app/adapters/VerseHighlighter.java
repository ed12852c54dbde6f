package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

/* Left out of the build: imports of the ads-SDK internals that the left-out role below uses
   (README).
import app.ads.AdServices;
import app.ads.OverlayParams;
*/
import app.core.MultiRoleTask;
import app.dialog.NoteActionListener;
import app.model.BookInfo;
/* Left out of the build: imports of the ads-SDK internals that the left-out role below uses
   (README).
import app.overlay.OverlayLauncher;
*/
import app.util.AppUtils;
/* Left out of the build: imports of the ads-SDK internals that the left-out role below uses
   (README).
import app.wrapper.RemoteObject;
*/

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
/* Left out of the build: imports of the ads-SDK internals that the left-out role below uses
   (README).
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.co0;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.sn0;
import com.google.android.gms.internal.ads.su;
import com.google.android.gms.internal.ads.sw;
import com.google.android.gms.internal.ads.ui;
import com.google.android.gms.internal.ads.v40;
import com.google.android.gms.internal.ads.ve0;
import com.google.android.gms.internal.ads.vn0;
import com.google.android.gms.internal.ads.zu;
*/

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Serves two roles depending on the constructor used: note dialog callbacks for a verse,
 * or launching an ad overlay. The fields hold different objects in each role.
 */
public final class VerseHighlighter implements NoteActionListener {
    /**
     * Field types depend on the constructor used. Each method casts the fields to the types its
     * own constructor stored, so calling it on an instance built another way throws
     * ClassCastException.
     */
    public final Object verseView;
    public final Object numberView;
    public final Object markerView;
    public final Object verseText;
    public final Object suffix;
    public final Object verseNumber;
    public final Object highlights;
    public final Object owner;
    public boolean editing;

    /**
     * Fills every field with an empty map, set or weak map. onDelete, onSave and m would all fail
     * their casts on such an instance.
     */
    public VerseHighlighter() {
        this.verseView = new HashMap<>();
        this.numberView = new HashMap<>();
        this.markerView = new HashMap<>();
        this.verseText = new HashSet<>();
        this.suffix = new HashSet<>();
        this.verseNumber = new HashSet<>();
        this.highlights = new HashMap<>();
        this.owner = new WeakHashMap<>();
    }

    /**
     * Overlay role: only m reads these fields, and editing decides whether the ui in highlights is
     * consulted at all.
     */
    /* Left out of the build: the ad-overlay role (its constructor and m()), ads-SDK internals that
       no app code calls (README).
    public VerseHighlighter(Context context, es esVar, ks ksVar, sn0 sn0Var, zu zuVar, co0 co0Var, boolean z, ui uiVar, ve0 ve0Var) {
        this.verseView = context;
        this.numberView = esVar;
        this.markerView = ksVar;
        this.verseText = sn0Var;
        this.suffix = zuVar;
        this.verseNumber = co0Var;
        this.highlights = uiVar;
        this.editing = z;
        this.owner = ve0Var;
    }
    */

    /**
     * Note role: editing true means the verse already has a BookInfo in the list, which onSave
     * then updates in place instead of appending a new one.
     */
    public VerseHighlighter(VerseAdapter verseAdapter, TextView textView, TextView textView2, View view, String str, String str2, String str3, boolean z, List list) {
        this.owner = verseAdapter;
        this.verseView = textView;
        this.numberView = textView2;
        this.markerView = view;
        this.verseText = str;
        this.suffix = str2;
        this.verseNumber = str3;
        this.editing = z;
        this.highlights = list;
    }

    @Override
    public final void onClose() {}

    /**
     * Undoes a highlight. It restores theme colors and the plain text without the note. A verse
     * that still has an entry in m_chapterNotes keeps bold text and a tinted number. The verse's
     * BookInfo is then dropped and its stored copy scheduled for deletion.
     */
    @Override
    public final void onDelete() {
        if (((VerseAdapter) this.owner).m_darkTheme) {
            ((TextView) this.numberView).setTextColor(Color.parseColor("#9E151F"));
            ((TextView) this.verseView).setTextColor(Color.parseColor("#000000"));
        } else {
            ((TextView) this.numberView).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) this.verseView).setTextColor(Color.parseColor("#ffffff"));
        }
        ((TextView) this.numberView).setBackgroundColor(0);
        ((TextView) this.verseView).setBackgroundColor(0);
        ((TextView) this.verseView).setTypeface(null, 0);
        // Rebuilding from verseText plus suffix drops any note text appended by onSave.
        String str = (String) this.verseText;
        if (!((String) this.suffix).equals("")) {
            StringBuilder c = new StringBuilder();
            c.append(str);
            c.append((String) this.suffix);
            str = c.toString();
        }
        VerseAdapter.setViewText((VerseAdapter) this.owner, (TextView) this.verseView, str);
        int i = 0;
        // m_chapter is a 1-based string and m_chapterNotes is indexed from 0, so chapter "3" reads
        // index 2. That entry must be a TreeMap keyed by Integer verse numbers.
        Iterator it = ((TreeMap) ((VerseAdapter) this.owner).m_chapterNotes.get(Integer.parseInt(((VerseAdapter) this.owner).m_chapter) - 1)).entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((Integer) ((Map.Entry) it.next()).getKey()).intValue() == Integer.parseInt((String) this.verseNumber)) {
                ((TextView) this.numberView).setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(AppUtils.getBookColor(((VerseAdapter) this.owner).m_bookName)), -16777216, 0.3f));
                ((TextView) this.numberView).setTextColor(Color.parseColor("#9E151F"));
                ((TextView) this.verseView).setTypeface(null, 1);
                break;
            }
        }
        while (true) {
            if (i >= ((List) this.highlights).size()) {
                break;
            }
            // Verses are compared as decimal strings, so verseNumber must have no leading zeros or
            // spaces. Only the first matching mark is removed.
            if (String.valueOf(((BookInfo) ((List) this.highlights).get(i)).verse).equals((String) this.verseNumber)) {
                ((List) this.highlights).remove(i);
                break;
            }
            i++;
        }
        // The key has the form book:chapter:verse, the same form onSave uses for BookInfo keys.
        // The activity reference must still be set here.
        new MultiRoleTask(((FragmentActivity) ((VerseAdapter) this.owner).m_context.get()).getApplication(), 22).scheduleDelete(((VerseAdapter) this.owner).m_bookName + ":" + ((VerseAdapter) this.owner).m_chapter + ":" + ((String) this.verseNumber));
    }

    /**
     * str is the highlight color and must be a string Color.parseColor accepts. str2 is the note,
     * or null for none, and str3 is the tag.
     */
    @Override
    public final void onSave(String str, String str2, String str3) {
        ((TextView) this.verseView).setTypeface(null, 1);
        ((TextView) this.numberView).setTypeface(null, 1);
        ((TextView) this.numberView).setTextColor(Color.parseColor("#9E151F"));
        ((TextView) this.verseView).setTextColor(Color.parseColor("#000000"));
        ((TextView) this.verseView).setBackgroundColor(Color.parseColor(str));
        // Verse text and number background change only when m_showNotes is "exibir". Otherwise
        // only the typefaces, text colors and verse background change.
        if (((VerseAdapter) this.owner).m_showNotes.equals("exibir") && str2 != null) {
            CharSequence str5;
            String note = MyApplication.appContext.getString(R.string.note) + " " + str2;
            // The marker view's tag must hold a Boolean. If it is true, the number background is a
            // darkened highlight color rather than the plain color.
            if (((Boolean) ((View) this.markerView).getTag()).booleanValue()) {
                ((TextView) this.numberView).setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(str), -16777216, 0.3f));
                str5 = TextUtils.concat((String) this.verseText, " ", ((VerseAdapter) this.owner).styleNote(note));
                if (!((String) this.suffix).equals("")) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(str5);
                    sb.append((String) this.suffix);
                    str5 = sb;
                }
            } else {
                ((TextView) this.numberView).setBackgroundColor(Color.parseColor(str));
                str5 = TextUtils.concat((String) this.verseText, " ", ((VerseAdapter) this.owner).styleNote(note));
                if (!((String) this.suffix).equals("")) {
                    SpannableStringBuilder sb2 = new SpannableStringBuilder();
                    sb2.append(str5);
                    sb2.append((String) this.suffix);
                    str5 = sb2;
                }
            }
            VerseAdapter.setViewText((VerseAdapter) this.owner, (TextView) this.verseView, str5);
        } else if (((VerseAdapter) this.owner).m_showNotes.equals("exibir")) {
            String str4;
            if (((Boolean) ((View) this.markerView).getTag()).booleanValue()) {
                ((TextView) this.numberView).setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(str), -16777216, 0.3f));
                str4 = (String) this.verseText;
                if (!((String) this.suffix).equals("")) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(str4);
                    sb3.append((String) this.suffix);
                    str4 = sb3.toString();
                }
            } else {
                ((TextView) this.numberView).setBackgroundColor(Color.parseColor(str));
                str4 = (String) this.verseText;
                if (!((String) this.suffix).equals("")) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(str4);
                    sb4.append((String) this.suffix);
                    str4 = sb4.toString();
                }
            }
            VerseAdapter.setViewText((VerseAdapter) this.owner, (TextView) this.verseView, str4);
        }
        String str6 = ((VerseAdapter) this.owner).m_bookName + ":" + ((VerseAdapter) this.owner).m_chapter + ":" + ((String) this.verseNumber);
        String bibleVersion = AppUtils.getBibleVersion();
        String str7 = ((VerseAdapter) this.owner).m_bookName;
        BookInfo mark = new BookInfo(str6, (String) this.verseText, str7, AppUtils.getBookNumber(str7), Integer.parseInt(((VerseAdapter) this.owner).m_chapter), Integer.parseInt((String) this.verseNumber), bibleVersion, str, str2, new Date(), str3);
        // When editing, the first BookInfo for this verse gets the new tag, color and note. If
        // none matches, the list stays unchanged, yet mark is still saved below.
        if (this.editing) {
            for (int i = 0; i < ((List) this.highlights).size(); i++) {
                if (String.valueOf(((BookInfo) ((List) this.highlights).get(i)).verse).equals((String) this.verseNumber)) {
                    ((BookInfo) ((List) this.highlights).get(i)).folderName = str3;
                    ((BookInfo) ((List) this.highlights).get(i)).color = str;
                    ((BookInfo) ((List) this.highlights).get(i)).note = str2;
                    break;
                }
            }
        } else {
            ((List) this.highlights).add(mark);
        }
        // In both branches the freshly built mark, dated now, is the one saved.
        new MultiRoleTask(((FragmentActivity) ((VerseAdapter) this.owner).m_context.get()).getApplication(), 22).scheduleInfoTask(mark);
    }

    /**
     * Builds overlay parameters and launches the overlay. With editing false, c, z2 and a2 stay
     * false, false and 0, and highlights is never read.
     */
    /* Left out of the build: the ad-overlay role (its constructor and m()), ads-SDK internals that
       no app code calls (README).
    @Override
    public final void m(boolean z, Context context, a20 a20) {
        sw swVar = (sw) com.bumptech.glide.c_2.k1((RemoteObject) this.markerView);
        su suVar = (su) this.suffix;
        suVar.G0(true);
        boolean z2 = false;
        boolean c = this.editing ? ((ui) this.highlights).c(false) : false;
        AppUtils utils = AdServices.instance.utils;
        boolean d = AppUtils.isFullScreen((Context) this.verseView);
        if (this.editing) {
            ui uiVar = (ui) this.highlights;
            // b is read while holding the monitor of the ui object itself.
            synchronized (uiVar) {
                z2 = uiVar.b;
            }
        }
        float a2 = this.editing ? ((ui) this.highlights).a() : 0.0f;
        sn0 sn0 = (sn0) this.verseText;
        OverlayParams params = new OverlayParams(c, d, z2, a2, z, sn0.O, false);
        // a20 is optional. When present, its c() runs before the parcel is built.
        if (a20 != null) {
            a20.c();
        }
        v40 v40 = (v40) swVar.b0.d();
        int i = sn0.Q;
        es esVar = (es) this.numberView;
        String str = sn0.B;
        vn0 vn0 = sn0.s;
        String str2 = vn0.b;
        String str3 = vn0.a;
        String str4 = ((co0) this.verseNumber).f;
        ve0 ve0 = null;
        // The ve0 held in owner is passed only when sn0.i0 is set; otherwise the parcel gets null.
        if (sn0.i0) {
            ve0 = (ve0) this.owner;
        }
        OverlayLauncher.launch(context, new AdOverlayInfoParcel(v40, suVar, i, esVar, str, params, str2, str3, str4, a20, ve0), true);
    }
    */
}
