/*
 * Handles a tap on a row of one of three list adapters, and i picks which one: 0 means a
 * ChapterAdapter, 1 a VerseShareAdapter and any other value a SongAdapter. For chapters and songs,
 * a tap either toggles the row's check box in selection mode or dismisses the owning dialog and
 * passes on the chosen item. For shared verses, a tap selects or clears a verse, then rebuilds the
 * ShareActivity preview title, reference and subtitle and refreshes its pager.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.activities.ShareActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dialog.ChaptersDialogFragment;
import app.dialog.SongsDialogFragment;
import app.util.AppUtils;
import app.verses.ReadingFragment;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick, and with it the adapter type that adapter is cast to and
     * whether row is cast to a check box.
     */
    public final int i;
    public final RecyclerView.Adapter adapter;
    public final TextView row;
    /**
     * Adapter position of the tapped row. It is the chapter number itself in branch 0, the verse
     * number in branch 1, and an index into the song list in the default branch.
     */
    public final int position;

    public ItemClickListener(RecyclerView.Adapter adapter, TextView row, int position, int i) {
        this.i = i;
        this.adapter = adapter;
        this.row = row;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (i) {
            case 0:

                final ChapterAdapter cba = (ChapterAdapter) adapter;
                final CompoundButton checkBox = (AppCompatCheckBox) row;
                // In selection mode a tap only toggles the check box; otherwise the adapter's
                // title string decides what choosing a chapter does.
                if (cba.showCheckbox) {
                    if (cba.selectable) {
                        // Clearing selectable makes further taps do nothing until other code sets
                        // it true again.
                        cba.selectable = false;
                        checkBox.setChecked(!checkBox.isChecked());
                        ((ChaptersDialogFragment) cba.dialogRef.get()).updateEditCheckBoxState(cba.readChapters.size());
                    }
                } else if (cba.title.equals("BibleBooksFragment")) {
                    ChaptersDialogFragment cdf = (ChaptersDialogFragment) cba.dialogRef.get();
                    final String chapter = String.valueOf(position);
                    cdf.dismissAndNotify();
                    ReadingFragment rf = null;
                    try {
                        rf = ReadingFragment.newInstance(cdf.bookName, chapter, cdf.totalChapters, cdf.bookColorHex, -1);
                    } catch (Exception ignored) {
                    }
                    FragmentManager fm = ((MainActivity) AppUtils.getActivityRef(cdf).get()).getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.flContent, rf);
                    ft.commit();
                } else if (cba.title.equals("ReadFragment")) {
                    ChaptersDialogFragment cdf = (ChaptersDialogFragment) cba.dialogRef.get();
                    final String chapter = String.valueOf(position);
                    cdf.dismissAndNotify();
                    try {
                        Bundle resultBundle = new Bundle();
                        // The chapter goes back, under the bundle key capitulo, to whatever
                        // listener is registered under the dialog's randomResultListenerKey; any
                        // failure is swallowed.
                        resultBundle.putString("capitulo", chapter);
                        ((MainActivity) AppUtils.getActivityRef(cdf).get())
                                .getSupportFragmentManager()
                                .setFragmentResult(cdf.randomResultListenerKey, resultBundle);
                    } catch (Exception ignored) {
                    }
                }
                break;
            case 1:

                final VerseShareAdapter esta = (VerseShareAdapter) adapter;

                // The row's tag holds its verse number while selected and -1 while not, so a tag
                // other than -1 means this tap clears the selection.
                if (Integer.parseInt(v.getTag().toString()) != -1) {
                    //Deslmarcando
                    row.setBackgroundColor(Color.parseColor((esta.nightMode) ? "#F2ffffff" : "#F23a3a3a"));

                    final int selectedVerse = Integer.parseInt(v.getTag().toString());

                    // Removes only the first entry equal to the verse, then stops.
                    for (int i2 = 0; i2 < esta.selectedVerses.size(); i2++) {
                        if (esta.selectedVerses.get(i2) == selectedVerse) {
                            esta.selectedVerses.remove(i2);
                            break;
                        }
                    }

                    v.setTag(-1);
                } else {
                    //Marcando
                    if (esta.selectedVerses.size() >= 5) {
                        // With five verses already selected, the tap only shows a toast and
                        // returns before the preview is rebuilt.
                        Context context = MyApplication.appContext;
                        Toast.makeText(context, R.string.toast_max_verses_reached, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        row.setBackgroundColor(Color.parseColor((esta.nightMode) ? "#bcbcbc" : "#808080"));
                        v.setTag(position);
                        esta.selectedVerses.add(position);
                    }
                }

                ShareActivity shareActivity = (ShareActivity) esta.contextRef.get();

                // The joined text is built with true only when styleFlags[2] is set and at least
                // two verses are selected.
                String message = (shareActivity.styleFlags[2] && shareActivity.selectedIndices.size() >= 2) ?
                        shareActivity.buildSelectedText(true) :
                        shareActivity.buildSelectedText(false);

                // With nothing selected, the preview shows a placeholder title and the share
                // button is hidden.
                if (shareActivity.selectedIndices.size() == 0) {
                    shareActivity.pagerAdapter.title = MyApplication.appContext.getString(R.string.text_no_verse_selected);
                    shareActivity.reference = " :) ";
                    shareActivity.pagerAdapter.subtitle = " :) ";
                    ((FloatingActionButton) shareActivity.findViewById(R.id.fab)).hide();
                } else {
                    ((FloatingActionButton) shareActivity.findViewById(R.id.fab)).show();
                    if (shareActivity.selectedIndices.size() == 1) {
                        // The index is the verse number minus one, so verse 3 reads
                        // verseTexts.get(2).
                        shareActivity.pagerAdapter.title = shareActivity.verseTexts.get(shareActivity.selectedIndices.get(0) - 1);
                        shareActivity.reference = ShareActivity.formatReference(shareActivity.bookName,
                                shareActivity.chapterNumber, Integer.toString(shareActivity.selectedIndices.get(0)));
                    } else {
                        // Joins the selected verses into ranges, e.g. "1-3,5"
                        final StringBuilder sb = new StringBuilder(AppUtils.getBookName(shareActivity.bookName) + " ");
                        sb.append(shareActivity.chapterNumber);
                        sb.append(":");
                        // Runs of adjacent entries that differ by one collapse to first-last.
                        // Tracing 1,2,3,5: 1 is written; 2 is followed by 3, so it writes nothing;
                        // 3 ends the run and appends -3,; 5 is last and a comma already ends the
                        // text, so the result is 1-3,5. For 1,3,4 the result is 1,3-4.
                        for (int i4 = 0; i4 < shareActivity.selectedIndices.size(); i4++) {
                            if (i4 == 0) {
                                sb.append(shareActivity.selectedIndices.get(0));
                                continue;
                            }
                            if (shareActivity.selectedIndices.get(i4) - 1 == shareActivity.selectedIndices.get(i4 - 1)) {
                                if (i4 == shareActivity.selectedIndices.size() - 1) {
                                    // The last entry of a run is joined with a dash unless the
                                    // text already ends with a comma or a dash.
                                    String lastChar = sb.substring(sb.length() - 1);
                                    if (!(lastChar.equals(",") || lastChar.equals("-"))) {
                                        sb.append("-");
                                    }
                                    sb.append(shareActivity.selectedIndices.get(i4));
                                    continue;
                                }
                                if (shareActivity.selectedIndices.get(i4) == shareActivity.selectedIndices.get(i4 + 1) - 1) {
                                    continue;
                                }
                                sb.append("-");
                                sb.append(shareActivity.selectedIndices.get(i4));
                                sb.append(",");
                                continue;
                            }
                            if (i4 == shareActivity.selectedIndices.size() - 1) {
                                String lastChar = sb.substring(sb.length() - 1);
                                if (!(lastChar.equals(",") || lastChar.equals("-"))) {
                                    sb.append(",");
                                }
                                sb.append(shareActivity.selectedIndices.get(i4));
                                continue;
                            }
                            // An entry that starts a new run is written after a comma, so the
                            // entry that ends the run can later append its dash.
                            if (shareActivity.selectedIndices.get(i4) == shareActivity.selectedIndices.get(i4 + 1) - 1) {
                                String lastChar = sb.substring(sb.length() - 1);
                                if (!(lastChar.equals(",") || lastChar.equals("-"))) {
                                    sb.append(",");
                                }
                                sb.append(shareActivity.selectedIndices.get(i4));
                                continue;
                            }
                            // Only the second entry needs a leading comma here, because entry 0 is
                            // written without a trailing comma while later isolated entries add
                            // their own.
                            if (i4 - 1 == 0) {
                                sb.append(",");
                            }
                            sb.append(shareActivity.selectedIndices.get(i4));
                            sb.append(",");
                        }
                        shareActivity.pagerAdapter.title = message;
                        shareActivity.reference = sb.toString();
                    }

                    // The reference shows as the subtitle only when styleFlags[3] is set;
                    // otherwise a single space is used.
                    if (shareActivity.styleFlags[3]) {
                        shareActivity.pagerAdapter.subtitle = shareActivity.reference;
                    } else {
                        shareActivity.pagerAdapter.subtitle = " ";
                    }
                }

                shareActivity.pagerAdapter.notifyDataSetChanged();
                break;
            default:

                final SongAdapter sa = (SongAdapter) adapter;
                final CompoundButton checkBox2 = (AppCompatCheckBox) row;
                if (sa.allChecked) {
                    if (sa.showFlags) {
                        sa.showFlags = false;
                        checkBox2.setChecked(!checkBox2.isChecked());
                        ((SongsDialogFragment) sa.fragmentRef.get()).updateCheckbox(sa.selectedVerses.size());
                    }
                } else {
                    SongsDialogFragment cdf = (SongsDialogFragment) sa.fragmentRef.get();
                    // Unlike the chapter branch, the value sent is the song's own number field,
                    // looked up by position.
                    final String chapter = String.valueOf(sa.verses.get(position).number);
                    cdf.discardChanges();
                    try {
                        Bundle resultBundle = new Bundle();
                        // The number goes to the listener under the dialog's resultListenerKey
                        // with the bundle key numeroHino; any exception is ignored.
                        resultBundle.putString("numeroHino", chapter);
                        ((MainActivity) AppUtils.getActivityRef(cdf).get())
                                .getSupportFragmentManager()
                                .setFragmentResult(cdf.resultListenerKey, resultBundle);
                    } catch (Exception ignored) {
                    }
                }

                break;
        }
    }
}
