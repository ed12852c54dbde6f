/*
 * Callbacks for a chapter chosen by index and for the chapters dialog closing.
 */
package app.dialog;

public interface ChapterListener {
    void onChapterSelected(int i);
    void onDismissed();
}
