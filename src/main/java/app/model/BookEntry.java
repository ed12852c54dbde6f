package app.model;

import java.util.Date;

/**
 * One row of Hinos_Table: a saved hymn, keyed by "<hymn book file>:<hymn>". index is the hymn's
 * position in its hymn book, number the hymn number shown to the user.
 */
public class BookEntry {
    public String id;
    public int index;
    public int number;
    public String title;
    public String hymnBookId;
    public Date savedAt;

    public BookEntry(String id, int index, int number, String title, String hymnBookId, Date savedAt) {
        this.id = id;
        this.index = index;
        this.number = number;
        this.title = title;
        this.hymnBookId = hymnBookId;
        this.savedAt = savedAt;
    }
}
