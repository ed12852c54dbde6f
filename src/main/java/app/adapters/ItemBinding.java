package app.adapters;

import binding.ViewHolderBinding;
import models.Book;
import services.DataService;

/**
 * Bundles a data service, a view holder and the book it shows. It holds no logic of its own.
 */
public final class ItemBinding implements ViewHolderBinding {
   public final recycler.BaseViewHolder holder;
   public final Book item;
   public final DataService service;

   public ItemBinding(DataService service, recycler.BaseViewHolder holder, Book item) {
      this.service = service;
      this.holder = holder;
      this.item = item;
   }
}
