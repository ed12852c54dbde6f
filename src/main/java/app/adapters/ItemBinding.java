package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.model.Book;

/**
 * Listens to the web image load of one notification row: service is the spinner shown meanwhile.
 * When the load ends the spinner stops and the row title, which read "loading", shows the item's
 * text; a failed load also hides the image.
 */
public final class ItemBinding implements RequestListener<Drawable> {
   public final RecyclerView.ViewHolder holder;
   public final Book item;
   public final CircularProgressDrawable service;

   public ItemBinding(CircularProgressDrawable service, RecyclerView.ViewHolder holder, Book item) {
      this.service = service;
      this.holder = holder;
      this.item = item;
   }

   @Override
   public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
      service.stop();
      ((BookViewHolder2) holder).webImageView.setVisibility(View.GONE);
      ((BookViewHolder2) holder).titleView.setText(item.text);
      return false;
   }

   @Override
   public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
      service.stop();
      ((BookViewHolder2) holder).titleView.setText(item.text);
      // false lets Glide put the image into the view as usual.
      return false;
   }
}
