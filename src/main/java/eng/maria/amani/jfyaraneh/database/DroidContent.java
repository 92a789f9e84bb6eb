/*
 * One row of the Content table, serializable so it can travel as an Intent extra between screens.
 */
package eng.maria.amani.jfyaraneh.database;

import java.io.Serializable;

/**
 * One item of the book, handed from a list to ShowChapter as the extra "This Sub".
 */
public class DroidContent implements Serializable {
    public int id;
    public int chapter;
    public String title;
    public String text;
    public boolean fav;
}
