/*
 * Caches a row's container and its left and right text views, found once by id when the holder is
 * created, so an adapter can fill both columns on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class DualTextHolder extends RecyclerView.ViewHolder
{
    public final LinearLayout rowLayout;
    public final TextView leftText;
    public final TextView rightText;

    public DualTextHolder(View itemView)
    {
        super(itemView);

        rowLayout = itemView.findViewById(R.id.linearLayout7);

        leftText = itemView.findViewById(R.id.textView4);

        rightText = itemView.findViewById(R.id.textView5);
    }
}
