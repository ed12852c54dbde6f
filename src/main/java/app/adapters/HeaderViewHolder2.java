package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;

/**
 * Row holder with only a header text; ChapterAdapter2 uses it for section rows.
 */
public final class HeaderViewHolder2 extends m1.n1_2 {
    public final TextView headerText;

    public HeaderViewHolder2(View itemView) {
        super(itemView);
        this.headerText = (TextView) itemView.findViewById(R.id.txtHeader);
    }
}
