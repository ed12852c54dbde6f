package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import m1.n1_2;

/**
 * Holder with a single header text view, looked up once per inflated row.
 */
public final class HeaderHolder extends n1_2
{
    public final TextView headerText;

    public HeaderHolder(View itemView) {

        super(itemView);

        //Initialize components
        headerText = itemView.findViewById(R.id.txtHeader);
    }
}
