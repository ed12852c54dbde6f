/*
 * Receives one of four verse lists from LiveData, chosen by type, and caches it in the matching
 * field of a NotesAndFavoritesFragment: 0 all, 1 newest, 2 old testament, and any other value new
 * testament. The list is shown only when currentVerse equals that index, which uses the same
 * values FilterClickListener sets. In that case the header count, the adapter and the search are
 * refreshed.
 */
package app.verses;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.List;

public final class VerseListObserver implements androidx.lifecycle.Observer {

    public final int type;
    public final NotesAndFavoritesFragment owner;

    public VerseListObserver(NotesAndFavoritesFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // value must be a List, or the cast throws ClassCastException; a null value throws at
        // list.size() only when it is the list being shown.
        List list = (List) value;
        switch (type) {
            case 0:
                if (owner.currentVerse == 0) {
                    owner.showHeader(MyApplication.appContext.getString(R.string.all_verses), list.size());
                    owner.adapter.updateItems(list);
                    owner.reapplySearch();
                }
                // The cache is updated even when another list is shown, so a later filter step
                // reads the current size.
                owner.allItems = list;
                break;
            case 1:
                if (owner.currentVerse == 1) {
                    owner.showHeader(MyApplication.appContext.getString(R.string.newest_verses), list.size());
                    owner.adapter.updateItems(list);
                    owner.reapplySearch();
                }
                owner.firstTypeItems = list;
                break;
            case 2:
                if (owner.currentVerse == 2) {
                    owner.showHeader(MyApplication.appContext.getString(R.string.old_testament_verses), list.size());
                    owner.adapter.updateItems(list);
                    owner.reapplySearch();
                }
                owner.secondTypeItems = list;
                break;
            default:
                if (owner.currentVerse == 3) {
                    owner.showHeader(MyApplication.appContext.getString(R.string.new_testament_verses), list.size());
                    owner.adapter.updateItems(list);
                    owner.reapplySearch();
                }
                owner.thirdTypeItems = list;
                break;
        }
    }
}
