/*
 * Small command object that holds a target, an int and a kind. As an RxJava Action it brings a
 * list row to 20 px below the top. As an AccessibilityViewCommand it passes the same int to a side
 * sheet as a state. OptionsListDialog uses kind 0 with its layout manager after a short timer.
 */
package app.dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.verses.ChapterFragment;

import com.google.android.material.sidesheet.SideSheetBehavior;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import io.reactivex.functions.Action;

// run() scrolls to position (kind 0: target is a LinearLayoutManager, otherwise a ChapterFragment);
// e() hands position to a SideSheetBehavior target
public final class ScrollAction implements Action, AccessibilityViewCommand {

    public final int kind;
    public final Object target;
    public final int position;

    public ScrollAction(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) target;
                int defaultStyle = OptionsListDialog.DEFAULT_STYLE;
                // The offset is in pixels from the list's top edge, so row 5 ends up with its top
                // 20 px below that edge.
                linearLayoutManager.scrollToPositionWithOffset(position, 20);
                break;
            default:
                ChapterFragment chapterFragment = (ChapterFragment) target;
                chapterFragment.layoutManager.scrollToPositionWithOffset(position, 20);
                break;
        }

    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        ((SideSheetBehavior) target).setState(position);
        return true;
    }
}
