/*
 * Runs one of several blocking background jobs, picked by the mode given to the constructor, and
 * returns the result as a plain Object. Mode 0 sends a single ping and reports whether it
 * succeeded. Mode 1 reads all folders with their items from the Room database inside one
 * transaction. Mode 2 returns a list of chapter counts over fixed book-number ranges. Mode 3
 * parses a bundled XML asset into strings. Modes 4 and 5 return a random verse for the current
 * Bible version. Any other mode returns the Android main-thread scheduler.
 */
package app.verses;

import android.database.Cursor;

import bible.BibleReader;

import androidx.collection.ArrayMap;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import converters.DateConverter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import models.FolderEntity;
import models.FolderWithItems;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.persistence.FolderDao;
import app.persistence.ModuleProvider;

import support.DaoHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class BackgroundTask implements Callable {
	
	/**
	 * Fixed at construction, so an instance always runs the same branch of call(); callers must
	 * cast the returned Object to the type that branch produces.
	 */
	public final int mode;
	
	public BackgroundTask(int mode) {
		this.mode = mode;
	}
	
	@Override
	public final Object call()	throws IOException, InterruptedException {
		switch (mode) {
			case 0 :
				// Runtime.exec splits this command on whitespace, so the string resource appended
				// here is passed to ping as a single argument only if it contains no spaces.
				Process process = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + MyApplication.context.getString(R.string.ping_host));
				// Blocks until ping exits; an InterruptedException here propagates out of call().
				int value = process.waitFor();                     
				// destroy also closes the process's streams.
				process.destroy();
				// ping exits with 0 only when a reply came back; any other code, such as 1 or 2,
				// gives false.
				return value == 0;		
			case 1 : {
				// The holder's dao is cast to FolderDao; its database field is used directly
				// below, bypassing any DAO query method.
				FolderDao folderDao = (FolderDao) new DaoHolder(24).dao;
				// Folders come back ordered by display order, with ties broken by name; the query
				// has zero bind arguments.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Pastas_Table ORDER BY ordemExibicao ASC, nome ASC", 0);
				RoomDatabase db = (RoomDatabase) folderDao.database;
				// Room's guard that throws when this blocking read is made from within a
				// suspending transaction.
				db.assertNotSuspendingTransaction();
				// One transaction covers both the folder rows and the item lookup done by
				// fetchFolderItems, so both reads see the same database state.
				db.beginTransaction();
				ArrayList<FolderWithItems> folders;
				try {
					Cursor cursor = DBUtil.query(db, query, true);
					try {
						// Each lookup throws if the column is missing from the table, before any
						// row is read.
						int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nome");
						int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dataHora");
						int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "descricao");
						int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cor");
						int flagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flag");
						int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ordemExibicao");
						// Collect the folder names whose items are loaded in one go
						ArrayMap itemsByFolder = new ArrayMap();
						while (cursor.moveToNext()) {
							if (!cursor.isNull(nameIndex)) {
								String name = cursor.getString(nameIndex);
								// A list is only created the first time a name is seen, so a
								// second folder with the same name reuses the existing entry.
								if ((ArrayList) itemsByFolder.getOrDefault(name, null) == null) {
									itemsByFolder.put(name, new ArrayList<>());
								}
							}
						}
						// Rewinds to before the first row; without this the second pass would
						// start at the end and build an empty result.
						cursor.moveToPosition(-1);
						// Receives the name-to-list map; whatever this call leaves in each list is
						// what the second pass attaches to the matching folder.
						folderDao.fetchFolderItems(itemsByFolder);
						folders = new ArrayList<>(cursor.getCount());
						while (cursor.moveToNext()) {
							FolderEntity folder;
							// A row whose six columns are all null yields a null folder, but a
							// FolderWithItems wrapper is still added for it.
							if (cursor.isNull(nameIndex) && cursor.isNull(dateIndex) && cursor.isNull(descriptionIndex) && cursor.isNull(colorIndex)
									&& cursor.isNull(flagIndex) && cursor.isNull(orderIndex)) {
								folder = null;
							} else {
								String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
								// The date is stored as text and converted by DateConverter, which
								// receives null when the column is null.
								Date date = DateConverter.toDate(cursor.isNull(dateIndex) ? null : cursor.getString(dateIndex));
								String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
								String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
								String flag = cursor.isNull(flagIndex) ? null : cursor.getString(flagIndex);
								// Unlike the other columns, the order value is read without a null
								// check.
								int order = cursor.getInt(orderIndex);
								folder = new FolderEntity(name, date, description, color, flag, order);
							}
							ArrayList items;
							// Items are found by the row's name; a null name or a name missing
							// from the map ends up as a new empty list, so every wrapper has a
							// non-null item list.
							if (!cursor.isNull(nameIndex)) {
								items = (ArrayList) itemsByFolder.getOrDefault(cursor.getString(nameIndex), null);
							} else {
								items = null;
							}
							if (items == null) {
								items = new ArrayList<>();
							}
							folders.add(new FolderWithItems(folder, items));
						}
						// Marked successful only after every row has been built; an exception
						// skips this, so endTransaction then rolls back.
						db.setTransactionSuccessful();
					} finally {
						// Runs even on failure: the cursor is closed and the query object is
						// returned to Room's pool, after which the query must not be used.
						cursor.close();
						query.release();
					}
				} finally {
					db.endTransaction();
				}
				// One entry per row, in the query's order.
				return folders;
			}
			case 2 : {
				// Filled with 13 counts in a fixed order: total, book numbers up to 39, the five
				// sub-ranges of that span, book numbers from 40, then the five sub-ranges of that
				// span; readers rely on these index positions.
				ArrayList<Integer> list = new ArrayList<>();
				ModuleProvider moduleProvider = (ModuleProvider) new DaoHolder(23).dao;

				// Each count below follows the same steps: guard, run the query without copying
				// the cursor, read the first column of the first row (0 if there is no row), then
				// close and release in finally. No transaction wraps them, so each count is a
				// separate read.
				RoomSQLiteQuery totalQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor totalCursor = DBUtil.query((RoomDatabase) moduleProvider.database, totalQuery, false);
				int total;
				try {
					total = totalCursor.moveToFirst() ? totalCursor.getInt(0) : 0;
				} finally {
					totalCursor.close();
					totalQuery.release();
				}
				list.add(total);

				// The next five ranges, 1-5, 6-17, 18-22, 23-27 and 28-39, cover 1 to 39 with no
				// gaps or overlaps, so their sum equals this count for whole-numbered book values.
				RoomSQLiteQuery oldQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro<=39", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor oldCursor = DBUtil.query((RoomDatabase) moduleProvider.database, oldQuery, false);
				int oldTestament;
				try {
					oldTestament = oldCursor.moveToFirst() ? oldCursor.getInt(0) : 0;
				} finally {
					oldCursor.close();
					oldQuery.release();
				}
				list.add(oldTestament);

				RoomSQLiteQuery lawQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 1 AND 5;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor lawCursor = DBUtil.query((RoomDatabase) moduleProvider.database, lawQuery, false);
				int law;
				try {
					law = lawCursor.moveToFirst() ? lawCursor.getInt(0) : 0;
				} finally {
					lawCursor.close();
					lawQuery.release();
				}
				list.add(law);

				RoomSQLiteQuery historyQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 6 AND 17;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor historyCursor = DBUtil.query((RoomDatabase) moduleProvider.database, historyQuery, false);
				int history;
				try {
					history = historyCursor.moveToFirst() ? historyCursor.getInt(0) : 0;
				} finally {
					historyCursor.close();
					historyQuery.release();
				}
				list.add(history);

				RoomSQLiteQuery poetryQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 18 AND 22;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor poetryCursor = DBUtil.query((RoomDatabase) moduleProvider.database, poetryQuery, false);
				int poetry;
				try {
					poetry = poetryCursor.moveToFirst() ? poetryCursor.getInt(0) : 0;
				} finally {
					poetryCursor.close();
					poetryQuery.release();
				}
				list.add(poetry);

				RoomSQLiteQuery majorProphetsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 23 AND 27;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor majorProphetsCursor = DBUtil.query((RoomDatabase) moduleProvider.database, majorProphetsQuery, false);
				int majorProphets;
				try {
					majorProphets = majorProphetsCursor.moveToFirst() ? majorProphetsCursor.getInt(0) : 0;
				} finally {
					majorProphetsCursor.close();
					majorProphetsQuery.release();
				}
				list.add(majorProphets);

				RoomSQLiteQuery minorProphetsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 28 AND 39;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor minorProphetsCursor = DBUtil.query((RoomDatabase) moduleProvider.database, minorProphetsQuery, false);
				int minorProphets;
				try {
					minorProphets = minorProphetsCursor.moveToFirst() ? minorProphetsCursor.getInt(0) : 0;
				} finally {
					minorProphetsCursor.close();
					minorProphetsQuery.release();
				}
				list.add(minorProphets);

				// Unbounded above, whereas the ranges 40-43, 44, 45-57, 58-65 and 66 stop at 66,
				// so rows numbered above 66 are counted here but in none of those.
				RoomSQLiteQuery newQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE numeroLivro>=40", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor newCursor = DBUtil.query((RoomDatabase) moduleProvider.database, newQuery, false);
				int newTestament;
				try {
					newTestament = newCursor.moveToFirst() ? newCursor.getInt(0) : 0;
				} finally {
					newCursor.close();
					newQuery.release();
				}
				list.add(newTestament);

				RoomSQLiteQuery gospelsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 40 AND 43;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor gospelsCursor = DBUtil.query((RoomDatabase) moduleProvider.database, gospelsQuery, false);
				int gospels;
				try {
					gospels = gospelsCursor.moveToFirst() ? gospelsCursor.getInt(0) : 0;
				} finally {
					gospelsCursor.close();
					gospelsQuery.release();
				}
				list.add(gospels);

				RoomSQLiteQuery actsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro=44;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor actsCursor = DBUtil.query((RoomDatabase) moduleProvider.database, actsQuery, false);
				int acts;
				try {
					acts = actsCursor.moveToFirst() ? actsCursor.getInt(0) : 0;
				} finally {
					actsCursor.close();
					actsQuery.release();
				}
				list.add(acts);

				RoomSQLiteQuery paulineQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 45 AND 57;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor paulineCursor = DBUtil.query((RoomDatabase) moduleProvider.database, paulineQuery, false);
				int pauline;
				try {
					pauline = paulineCursor.moveToFirst() ? paulineCursor.getInt(0) : 0;
				} finally {
					paulineCursor.close();
					paulineQuery.release();
				}
				list.add(pauline);

				RoomSQLiteQuery lettersQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro BETWEEN 58 AND 65;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor lettersCursor = DBUtil.query((RoomDatabase) moduleProvider.database, lettersQuery, false);
				int letters;
				try {
					letters = lettersCursor.moveToFirst() ? lettersCursor.getInt(0) : 0;
				} finally {
					lettersCursor.close();
					lettersQuery.release();
				}
				list.add(letters);

				RoomSQLiteQuery prophecyQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Capitulos_Table WHERE  numeroLivro=66;", 0);
				((RoomDatabase) moduleProvider.database).assertNotSuspendingTransaction();
				Cursor prophecyCursor = DBUtil.query((RoomDatabase) moduleProvider.database, prophecyQuery, false);
				int prophecy;
				try {
					prophecy = prophecyCursor.moveToFirst() ? prophecyCursor.getInt(0) : 0;
				} finally {
					prophecyCursor.close();
					prophecyQuery.release();
				}
				list.add(prophecy);
				return list;
			}
			case 3 : {
				ArrayList<String> helper = new ArrayList<>();
				//Open and parse the subtitles xml
				XmlPullParserFactory factory;
				XmlPullParser xmlPullParser;
				InputStream xmlStream = null;
				// Any exception while opening or parsing is swallowed, and so is one thrown by
				// close, so the result is whatever strings were added before the failure, possibly
				// none.
				try {
					try {
						factory = XmlPullParserFactory.newInstance();
						xmlPullParser = factory.newPullParser();
						xmlStream = MyApplication.context.getAssets().open("subtitulos.xml");
						// With namespace processing off, tag names are read exactly as written,
						// prefixes included.
						xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
						// A null encoding lets the parser detect it from the stream itself.
						xmlPullParser.setInput(xmlStream,null);
						// Moves to the first start tag, skipping the prolog and whitespace; it
						// throws if other content comes first.
						xmlPullParser.nextTag();
						com.bumptech.glide.d_2.G(xmlPullParser, helper);
					}
					catch (Exception ignore) {}
					finally {
						// Null if the failure happened before the asset was opened, so only a
						// stream that was actually opened gets closed.
						if(xmlStream!=null){
							xmlStream.close();
						}
					}
				}
				catch (Exception ignore) {}
				// A new list is returned rather than helper itself.
				return new ArrayList(helper);
			}
			case 4 : {
				// The version is read from AppUtils on each call, so a version changed between
				// calls applies to the next verse.
				return new BibleReader().randomVerse(AppUtils.getBibleVersion());
			}
			case 5 : {
				// Performs the same call as mode 4.
				return new BibleReader().randomVerse(AppUtils.getBibleVersion());
			}
			// Any mode other than 0 to 5 lands here and returns the scheduler instead of computed
			// data.
			default : { return AndroidSchedulers.mainThread(); }
		}
	}
}
