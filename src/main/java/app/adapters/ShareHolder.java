/*
 * Caches the views of a card row, found once by id when the holder is created. They are a header
 * layout with a top image, a content layout with an icon, three text views and a share button.
 */
package app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.assortedverses.brazil.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ShareHolder extends RecyclerView.ViewHolder
{
    public final LinearLayout headerLayout;
    public final ImageView topImage;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView bodyText;
    public final Button shareButton;
    public ShareHolder(View itemView) {

        super(itemView);

        //Initialize components
        headerLayout = itemView.findViewById(R.id.linearLayout7);
        topImage = itemView.findViewById(R.id.imgTop);
        contentLayout = itemView.findViewById(R.id.linearLayout4);
        iconImage = itemView.findViewById(R.id.img);
        titleText = itemView.findViewById(R.id.textView1);
        subtitleText = itemView.findViewById(R.id.textView2);
        bodyText = itemView.findViewById(R.id.textView3);
        shareButton = itemView.findViewById(R.id.btnCompartilhar);

        // The root view is tagged with a fixed string so that View.findViewWithTag can locate it
        // later.
        itemView.setTag("currentViewInRecyclerView");
    }
}
