/*
 * Holds the single header TextView, looked up once so AboutAdapter can recolour and retitle it on
 * each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderHolder extends RecyclerView.ViewHolder
{
    public final TextView headerText;

    public HeaderHolder(View itemView) {

        super(itemView);

        //Initialize components
        headerText = itemView.findViewById(R.id.txtHeader);
    }
}
