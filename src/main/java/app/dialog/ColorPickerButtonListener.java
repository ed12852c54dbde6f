/*
 * Handles the color picker's buttons. OK pushes the chosen verse and passage colors into the
 * ShareActivity held by the callback and then closes, while any other action only closes and
 * leaves the activity as it was.
 */
package app.dialog;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.work.BroadcastTask;
import com.fennovo.assortedverses.activities.ShareActivity;

public final class ColorPickerButtonListener implements View.OnClickListener {
    public final int action;
    public final ColorPickerDialogFragment owner;

    public ColorPickerButtonListener(ColorPickerDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        ColorPickerDialogFragment owner = this.owner;
        switch (action) {
            case 0:
                // Without a callback, OK still closes the dialog but applies nothing.
                BroadcastTask broadcastTask = owner.colorCallback;
                if (broadcastTask != null) {
                    String str = owner.verseColor;
                    String str2 = owner.passageColor;
                    // The callback's activity must be a ShareActivity. Each color is stored as a
                    // plain field and a hex field, and it is turned into a ForegroundColorSpan for
                    // the pager adapter's title or subtitle. notifyDataSetChanged then redraws the
                    // pages with the new spans.
                    ShareActivity shareActivity = (ShareActivity) broadcastTask.activity;
                    shareActivity.versoColor = str;
                    shareActivity.passageColor = str2;
                    shareActivity.pagerAdapter.titleSpan = new ForegroundColorSpan(Color.parseColor(str));
                    shareActivity.versoColorHex = str;
                    ShareActivity shareActivity2 = (ShareActivity) broadcastTask.activity;
                    String passageColor = shareActivity2.passageColor;
                    shareActivity2.pagerAdapter.subtitleSpan = new ForegroundColorSpan(Color.parseColor(passageColor));
                    shareActivity2.passageColorHex = passageColor;
                    ((ShareActivity) broadcastTask.activity).pagerAdapter.notifyDataSetChanged();
                }
                owner.dismiss();
                return;
            default:
                BroadcastTask broadcastTask2 = owner.colorCallback;
                owner.dismiss();
                return;
        }
    }
}
