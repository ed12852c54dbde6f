/*
 * Holds the views of one choice row: a container, a text label and two images (ids imgLeft and
 * imgRight). Each is found by id once when the holder is built, so binding code can set them
 * without searching again.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.brazil.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout txtLevelContainer;
    public final ImageView imgTopLevel;
    public final TextView txtLevel;
    public final ImageView imgBottomLevel;

    public ChoiceViewHolder(@NonNull View itemView) {
        super(itemView);
        txtLevelContainer = itemView.findViewById(R.id.ln);
        imgTopLevel = itemView.findViewById(R.id.imgLeft);
        txtLevel = itemView.findViewById(R.id.txt);
        imgBottomLevel = itemView.findViewById(R.id.imgRight);
    }
}
