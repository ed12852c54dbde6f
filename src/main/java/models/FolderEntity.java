package models;

import java.util.Date;

/**
 * One row of Pastas_Table: a folder for saved verses, keyed by its name. type (the flag column)
 * is "system" for the default folder, "all" for the list-only "all" entry and "user" otherwise.
 */
public class FolderEntity {
    public String name;
    public Date date;
    public String description;
    public String color;
    public String type;
    public int displayOrder;

    public FolderEntity(String name, Date date, String description, String color, String type, int displayOrder) {
        this.name = name;
        this.date = date;
        this.description = description;
        this.color = color;
        this.type = type;
        this.displayOrder = displayOrder;
    }
}
