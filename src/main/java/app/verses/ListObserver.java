/*
 * Feeds changed lists to one of four fragments, chosen by kind, and casts both the owner and the
 * value to match. Kind 0 makes sure the verse list begins with welcome and presentation entries
 * and updates the widget. Kind 1 adds an "all" folder, moves the default folder next to it and
 * relabels the rest. Kind 2 puts the default bookmark first. Any other kind shows saved notes and
 * reapplies the search. Each branch edits the incoming list in place before handing it, or copies
 * of it, to the fragment's adapter and refreshing it.
 */
package app.verses;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.Book;
import models.Bookmark;
import models.FolderEntity;
import models.FolderWithItems;

public final class ListObserver implements Observer {

	// Instance fields
	public final Fragment owner;
	/**
	 * Must match the owner's concrete fragment type; a mismatch throws ClassCastException on the
	 * first change.
	 */
	public final int kind;

	public	ListObserver(int kind, Fragment owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onChanged(Object value) {
		switch(kind){
			case 0:
				final AssortedVersesFragment verses = (AssortedVersesFragment) owner;
				final List<Book> list = (List<Book>) value;

				//Look for the welcome entry in the list
				boolean firstOpen = false;
				// Scans from the end for an entry whose bible field equals the welcome string;
				// entries with a null bible are skipped.
				for(int i_4 = list.size() - 1; i_4 >= 0; i_4--) {
					if(list.get(i_4).bible != null && list.get(i_4).bible.equals(MyApplication.context.getString(R.string.assorted_verse_welcoming_message_start))) {
					 	firstOpen = true;
					 	break;
					}
				}

				//Add the welcome and presentation entries when the welcome entry is missing
				if(!firstOpen) {
					// Inserted at 0 and then 1, so the welcome entry (type 0) comes first and the
					// presentation entry (type -1) second.
					list.add(0,new Book(new Date(), MyApplication.context.getString(R.string.assorted_verse_welcoming_message_main), MyApplication.context.getString(R.string.assorted_verse_welcoming_message_bottom), 0 ,0 ,0 ,MyApplication.context.getString(R.string.assorted_verse_welcoming_message_start)));
					list.add(1, new Book(new Date(), "presentation1", MyApplication.context.getString(R.string.title_presentation_custom), -1,-1,-1,"BseUjiwh0a4"));

				}

				//Show the first regular entry in the widget, or the first entry if there is none
				boolean booked = false;
				for(int i = 0; i < list.size(); i++) {
					// Types 0, -1, -2 and -3 count as non-regular; for example, with [welcome 0,
					// presentation -1, verse 5] the widget gets the verse.
					if(list.get(i).type != 0 && list.get(i).type != -1 && list.get(i).type != -2 && list.get(i).type != -3) {
						booked = true;
						verses.updateWidget(list.get(i));
						break;
					}
				}

				if(!booked) {
					// The list can't be empty here: either the welcome entry was found in it or
					// two entries were just added.
					verses.updateWidget(list.get(0));
				}

				// The adapter gets the same list object, so later edits to it show up there too.
				verses.adapter.items = list;
				verses.adapter.notifyDataSetChanged();
				break;

			case 1:
				final FolderFragment folder = (FolderFragment) owner;
				final List<FolderWithItems> listFolderItem = (List<FolderWithItems>) value;
				FolderWithItems model = null;

				//Look for the "all" folder
				boolean hasAll = false;
				for(int i_4 = listFolderItem.size() - 1; i_4 >= 0; i_4--) {
					// A folder whose type is null would throw here.
					if(listFolderItem.get(i_4).folder.type.equals("all")) {
					 	hasAll = true;
					 	break;
					}
				}

				//Add an "all" folder holding the items of every folder
				if(!hasAll) {
					FolderEntity folderAll = new FolderEntity(MyApplication.context.getString(R.string.all), new Date(),null,"#9E151F","all",-1);
					FolderWithItems model_All = new FolderWithItems(folderAll,new ArrayList<>());

					// Goes from the last folder to the first, so the "all" folder lists the last
					// folder's items first.
					for (int count = listFolderItem.size() - 1; count >= 0; count--) {
						List lista = listFolderItem.get(count).items;
						model_All.items.addAll(lista);
					}

					// Added at index 0 before the loop below, which therefore visits it as well.
					listFolderItem.add(0,model_All);
				}

				//Take out the default folder and mark the others as user folders
				for(int i_4 = listFolderItem.size() - 1; i_4 >= 0; i_4--) {
					// Walks backwards so removing an entry doesn't shift entries not yet visited.
					// The default system folder is taken out and held; every other folder except
					// "all" is relabelled "user", other system folders included.
					if(listFolderItem.get(i_4).folder.type.equals("system") && listFolderItem.get(i_4).folder.name.equals(MyApplication.context.getString(R.string.default_word))) {
						model = listFolderItem.get(i_4);
						listFolderItem.remove(i_4);
					} else if(listFolderItem.get(i_4).folder.type.equals("all") && listFolderItem.get(i_4).folder.name.equals(MyApplication.context.getString(R.string.all))) {
						listFolderItem.get(i_4).folder.type = "all";
					}else{
						listFolderItem.get(i_4).folder.type = "user";
					}
				}

				//Put the default folder right after the "all" folder
				if(model != null) {
					// If the "all" folder was added above, it sits at index 0, so the default
					// folder lands second.
					listFolderItem.add(1, model);
				}

				// Two separate copies, so changing the adapter's lists leaves each other and
				// folder.items untouched.
				folder.adapter.allFolders = new ArrayList<>(listFolderItem);
				folder.adapter.folders = new ArrayList<>(folder.adapter.allFolders);
				folder.adapter.notifyDataSetChanged();
				folder.items = listFolderItem;
				break;
			case 2:
				final MarkerFragment marker = (MarkerFragment) owner;
				final List<Bookmark> listBookmarked = (List<Bookmark>) value;
				Bookmark model_2 = null;

				//Take out the default entry and mark the others as user entries
				for(int i_4 = listBookmarked.size() - 1; i_4 >= 0; i_4--) {
					// Same backward walk as for folders: the default system bookmark is held, and
					// all others become "user".
					if(listBookmarked.get(i_4).type.equals("system") && listBookmarked.get(i_4).name.equals(MyApplication.context.getString(R.string.default_word))) {
						model_2 = listBookmarked.get(i_4);
						listBookmarked.remove(i_4);
					} else {
						listBookmarked.get(i_4).type = "user";
					}
				}

				//Put the default entry first
				if(model_2 != null) {
					// Moved to index 0 of the list that was edited in place.
					listBookmarked.add(0, model_2);
				}

				marker.adapter.pending = new ArrayList<>(listBookmarked);
				marker.adapter.items = new ArrayList<>(marker.adapter.pending);
				marker.adapter.notifyDataSetChanged();
				marker.verses = listBookmarked;
				break;
			default:
				final SavedHymnsFragment hymns = (SavedHymnsFragment) owner;
				final List<Book> listBook  = (List<Book>) value;

				//Show the empty message only when there are no notes
				if(listBook.size() > 0) {
					hymns.imageView.setImageDrawable(null);
					hymns.messageText.setText(null);
				} else {
					hymns.messageText.setText(MyApplication.context.getString(R.string.no_notes));
					Drawable img2 = ContextCompat.getDrawable(MyApplication.context, R.drawable.bookmark);
					hymns.imageView.setImageDrawable(img2);
				}

				hymns.adapter.items = listBook;
				//Prepare lists for searching
				hymns.adapter.allItems = new ArrayList<>(listBook);
				hymns.adapter.items = new ArrayList<>(listBook);
				if(hymns.adapter.allItems != null) {
					hymns.adapter.filteredItems = new ArrayList<Book>(hymns.adapter.allItems);
				}
				hymns.adapter.refresh();

				//Reapply the current search query
				if(hymns.searchView != null && hymns.query != null && hymns.query.trim().length() > 0) {
					hymns.searchView.setQuery(hymns.query,true);
					hymns.adapter.applyFilter();
				}
				break;
		}
	}
}
