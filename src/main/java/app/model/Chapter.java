package app.model;

import java.util.Date;

/**
 * One row of Capitulos_Table: a chapter marked as read. The key is "book:chapter".
 */
public class Chapter {
    public String id;
    public String book;
    public int bookNumber;
    public int chapter;
    public Date date;

    public Chapter(String id, String book, int bookNumber, int chapter, Date date) {
        this.id = id;
        this.book = book;
        this.bookNumber = bookNumber;
        this.chapter = chapter;
        this.date = date;
    }
}
