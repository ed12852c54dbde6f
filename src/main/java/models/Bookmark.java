package models;

import java.util.Date;

/**
 * One row of Marcadores_Table: a named bookmark, keyed by its name, pointing at a verse (book is
 * null while it points nowhere). type (the flag column) is "system" for the default bookmark and
 * "user" otherwise.
 */
public class Bookmark {
    public String name;
    public String book;
    public int bookNumber;
    public int chapter;
    public int verse;
    public String version;
    public Date date;
    public String description;
    public String color;
    public String type;
    public int displayOrder;

    public Bookmark(String name, String book, int bookNumber, int chapter, int verse, String version, Date date,
                    String description, String color, String type, int displayOrder) {
        this.name = name;
        this.book = book;
        this.bookNumber = bookNumber;
        this.chapter = chapter;
        this.verse = verse;
        this.version = version;
        this.date = date;
        this.description = description;
        this.color = color;
        this.type = type;
        this.displayOrder = displayOrder;
    }
}
