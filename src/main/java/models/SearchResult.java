package models;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of Bible search hits (VerseLoader mode 0): bookName is the book of the verses in books
 * (app.model.BookInfo), or null for the group that holds every hit.
 */
public final class SearchResult {
    public String bookName;
    public List books = new ArrayList();
}
