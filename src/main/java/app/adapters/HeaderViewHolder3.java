/*
 * Holds a header row's header and footer text views, donut progress view and container, looked up
 * once by id when the holder is created so binding code can reach them without searching the view
 * tree.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder3 extends RecyclerView.ViewHolder {

    public final TextView headerView;
    public final TextView footerView;
    public final DonutProgress progressView;
    public final LinearLayout container;
    public HeaderViewHolder3(View header) {
        super(header);
        headerView = header.findViewById(R.id.txtHeader);
        footerView = header.findViewById(R.id.txtFooter);
        progressView = header.findViewById(R.id.donutProgress);
        container = header.findViewById(R.id.ln);
    }
}
