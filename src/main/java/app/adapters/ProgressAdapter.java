/*
 * Shows reading progress as a list of donut rows, one per entry in readCounts. Each row's position
 * picks a fixed label resource and chapter total. The stored count becomes a "count/total" caption
 * and a percentage string from percentage(), whose value drives the donut. The lightTheme flag
 * fixed at construction sets backgrounds and text colors on every bind. Nothing in this class
 * assigns readCounts, so the list reports no rows until a caller sets it.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.lang.ref.WeakReference;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ProgressAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final boolean lightTheme;
    /**
     * Must hold Integer counts indexed by row position. Only positions 0 to 12 have their own
     * label and total.
     */
    public ArrayList readCounts;

    /**
     * The inflater is taken from the weak reference right away, so the Context it points to must
     * still exist when the adapter is built. z sets the theme for the adapter's whole lifetime.
     */
    public ProgressAdapter(WeakReference weakReference, boolean z) {
        this.inflater = LayoutInflater.from((Context) weakReference.get());
        this.lightTheme = z;
    }

    /**
     * Scales number to a percent of divisor and formats it with at most two decimals, rounding up
     * and dropping trailing zeros. Example: percentage(1, 3) gives 33.333…, which becomes "33.34";
     * percentage(94, 187) gives 50.267…, which becomes "50.27"; percentage(187, 187) gives "100".
     * The decimal separator comes from the default locale.
     */
    public static String percentage(int number, int divisor) {
        DecimalFormat valueOf = new DecimalFormat("#.##");
        valueOf.setRoundingMode(RoundingMode.CEILING);
        // Both operands are cast to double before dividing, so 1 of 3 does not truncate to 0.
        return valueOf.format((((double) number) * 100.0d) / ((double) divisor));
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero rows.
        ArrayList arrayList = this.readCounts;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        // The adapter is declared raw, so the holder has to be cast. onCreateViewHolder always
        // builds a HeaderViewHolder3, so the cast holds for the holders it created.
        HeaderViewHolder3 headerViewHolder3 = (HeaderViewHolder3) viewHolder;
        View view = headerViewHolder3.container;
        TextView textView = headerViewHolder3.footerView;
        TextView textView2 = headerViewHolder3.headerView;
        DonutProgress donutProgress = headerViewHolder3.progressView;
        // RecyclerView reuses holders, so every bind resets backgrounds and text colors; otherwise
        // a row would keep its previous colors. The container gets a partly transparent
        // background, and the header, footer and donut backgrounds are fully transparent in both
        // themes.
        if (this.lightTheme) {
            view.setBackgroundColor(Color.parseColor("#66f5f5f5"));
            textView2.setBackgroundColor(Color.parseColor("#00f5f5f5"));
            textView.setBackgroundColor(Color.parseColor("#00f5f5f5"));
            donutProgress.setBackgroundColor(Color.parseColor("#00f5f5f5"));
            donutProgress.setTextColor(-16777216);
            textView2.setTextColor(Color.parseColor("#00eaff"));
            // The footer color is chosen per theme here and applied once after the branch.
            str = "#bfbfbf";
        } else {
            view.setBackgroundColor(Color.parseColor("#663a3a3a"));
            textView2.setBackgroundColor(Color.parseColor("#003a3a3a"));
            textView.setBackgroundColor(Color.parseColor("#003a3a3a"));
            donutProgress.setBackgroundColor(Color.parseColor("#003a3a3a"));
            donutProgress.setTextColor(-1);
            textView2.setTextColor(Color.parseColor("#00eaff"));
            str = "#a3a2a2";
        }
        textView.setTextColor(Color.parseColor(str));
        if (this.readCounts != null) {
            // Positions 0, 1 and 7 are the whole Bible and the two testaments; the rest are book groups
            String string;
            String str2;
            String percentage;
            // Each branch follows one pattern: a label from a string resource, a caption
            // "count/total" plus the read_chapters text, and the count as a percentage of that
            // total. Example: at position 2 with a stored count of 94, the caption begins "94/187
            // " and the percentage is "50.27".
            if (i == 0) {
                string = MyApplication.appContext.getString(R.string.all);
                str2 = this.readCounts.get(i) + "/1189 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 1189);
                // This overrides the theme's header text color. Positions 0, 1 and 7 use one color
                // for the header text and the finished stroke, and the same hue at lower alpha for
                // the unfinished stroke.
                textView2.setTextColor(Color.parseColor("#ffe100"));
                donutProgress.setFinishedStrokeColor(Color.parseColor("#ffe100"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#80ffe100"));
            } else if (i == 1) {
                string = MyApplication.appContext.getString(R.string.tab_old_testament);
                str2 = this.readCounts.get(i) + "/929 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 929);
                textView2.setTextColor(Color.parseColor("#ffe100"));
                donutProgress.setFinishedStrokeColor(Color.parseColor("#ffe100"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#80ffe100"));
            } else if (i == 2) {
                string = MyApplication.appContext.getString(R.string.book_group_pentateuco);
                str2 = this.readCounts.get(i) + "/187 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 187);
                // Group rows share one stroke color pair and keep the header text color from the
                // theme step.
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 3) {
                string = MyApplication.appContext.getString(R.string.book_group_historia);
                str2 = this.readCounts.get(i) + "/249 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 249);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 4) {
                string = MyApplication.appContext.getString(R.string.book_group_poesia);
                str2 = this.readCounts.get(i) + "/243 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 243);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 5) {
                string = MyApplication.appContext.getString(R.string.book_group_profetas_principais);
                str2 = this.readCounts.get(i) + "/183 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 183);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 6) {
                string = MyApplication.appContext.getString(R.string.book_group_profetas_secundarios);
                str2 = this.readCounts.get(i) + "/67 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 67);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 7) {
                string = MyApplication.appContext.getString(R.string.tab_new_testament);
                str2 = this.readCounts.get(i) + "/260 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 260);
                textView2.setTextColor(Color.parseColor("#ffe100"));
                donutProgress.setFinishedStrokeColor(Color.parseColor("#ffe100"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#80ffe100"));
            } else if (i == 8) {
                string = MyApplication.appContext.getString(R.string.book_group_evangelhos);
                str2 = this.readCounts.get(i) + "/89 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 89);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 9) {
                // Position 9 uses the same label resource as position 3, but with its own total of
                // 28.
                string = MyApplication.appContext.getString(R.string.book_group_historia);
                str2 = this.readCounts.get(i) + "/28 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 28);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 10) {
                string = MyApplication.appContext.getString(R.string.book_group_cartas_paulo);
                str2 = this.readCounts.get(i) + "/87 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 87);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 11) {
                string = MyApplication.appContext.getString(R.string.book_group_cartas_gerais);
                str2 = this.readCounts.get(i) + "/34 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 34);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else if (i == 12) {
                string = MyApplication.appContext.getString(R.string.book_group_profecia);
                str2 = this.readCounts.get(i) + "/22 " + MyApplication.appContext.getString(R.string.read_chapters);
                percentage = percentage(((Integer) this.readCounts.get(i)).intValue(), 22);
                donutProgress.setFinishedStrokeColor(Color.parseColor("#9E151F"));
                donutProgress.setUnfinishedStrokeColor(Color.parseColor("#809E151F"));
            } else {
                percentage = "";
                str2 = "";
                string = "";
            }
            // Commas become dots because percentage() formats in the default locale, while
            // parseFloat expects a dot. The donut draws its whole progress followed by "%".
            donutProgress.setProgress((int) Float.parseFloat(percentage.replace(',', '.')));
            textView2.setText(string);
            textView.setText(str2);
            return;
        }
        // With no counts, only the header text is set. Footer text and donut progress are left as
        // the holder last had them.
        textView2.setText("...");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses one layout. attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new HeaderViewHolder3(this.inflater.inflate(R.layout.recycler_view_progress_fragment, viewGroup, false));
    }
}
