package app.model;

import java.util.Date;

/**
 * One row of Versiculos_Salvos_Table: a highlighted verse with its colour, its note and the
 * folder (pasta) it is filed in. The key is "book:chapter:verse".
 */
public class BookInfo {
    public String id;
    public String text;
    public String book;
    public int bookNumber;
    public int chapter;
    public int verse;
    public String version;
    public String color;
    public String note;
    public Date date;
    public String folderName;

    public BookInfo(String id, String text, String book, int bookNumber, int chapter, int verse, String version,
                    String color, String note, Date date, String folderName) {
        this.id = id;
        this.text = text;
        this.book = book;
        this.bookNumber = bookNumber;
        this.chapter = chapter;
        this.verse = verse;
        this.version = version;
        this.color = color;
        this.note = note;
        this.date = date;
        this.folderName = folderName;
    }
}
