/*
 * Shows search results grouped by book, one row per SearchResult in books, with the book name, a
 * translucent colour swatch and a count. books starts null and is assigned from outside; until
 * then getItemCount reports 0 and no rows are bound. A result whose bookName is null is drawn as a
 * "see all results" row instead of a book. Each row's container gets a PositionClickListener
 * carrying this adapter and the row position.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import models.SearchResult;
import app.util.AppUtils;
import com.fennovo.assortedverses.brazil.R;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public final class BookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public final LayoutInflater inflater;

    public final WeakReference<Context> contextRef;
    public final WeakReference<Fragment> fragmentRef;
    public final boolean darkTheme;

    /**
     * Public and mutable. Replacing it does not by itself tell the RecyclerView that its data
     * changed.
     */
    public List<SearchResult> books;

    public BookListAdapter(WeakReference<Context> contextRef, WeakReference<Fragment> fragmentRef, boolean darkTheme)
    {
        inflater = LayoutInflater.from(contextRef.get());

        this.contextRef = contextRef;
        this.fragmentRef = fragmentRef;
        this.darkTheme = darkTheme;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.recycler_view_book, parent, false);
        return new BookHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        TextView numberText = ((BookHolder) holder).numberText;
        TextView nameText = ((BookHolder) holder).nameText;

        int textColor;
        // Theme colours are set again on every bind because holders are recycled, and the
        // null-name branch below changes the name colour.
        if (darkTheme)
        {
            textColor = Color.parseColor("#ffe100");
            nameText.setBackgroundColor(Color.parseColor("#66fafafa"));
            numberText.setBackgroundColor(Color.parseColor("#66fafafa"));
            nameText.setTextColor(Color.BLACK);
        }
        else
        {
            textColor = Color.parseColor("#00eaff");
            nameText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            numberText.setBackgroundColor(Color.parseColor("#663a3a3a"));
            nameText.setTextColor(Color.WHITE);
        }

        numberText.setTextColor(textColor);

        // Styling comes before this check, so a row is themed even while books is still null.
        if (books == null) return;

        SearchResult book = books.get(position);

        View view = ((BookHolder) holder).colorImage;

        if (book.bookName == null)
        {
            view.setBackgroundColor(Color.parseColor("#66808080"));
            nameText.setTextColor(darkTheme ? Color.parseColor("#ffe100") : Color.parseColor("#00eaff"));
            nameText.setText(R.string.see_all_results);
        }
        else
        {
            // The book colour has its '#' removed and 66 prepended as the alpha byte, so a colour
            // such as "#AABBCC" becomes "#66AABBCC", about 40% opaque.
            view.setBackgroundColor(Color.parseColor("#66" + AppUtils.getBookColor(book.bookName).replace("#", "")));
            nameText.setText(AppUtils.getBookName(book.bookName));
        }

        // The count shown is the number of entries in this result's books list.
        numberText.setText(String.valueOf(book.books.size()));

        ((BookHolder) holder).container.setOnClickListener(new PositionClickListener(this, position, 2));
    }

    @Override
    public final int getItemCount()
    {
        if (books != null) return books.size();
        return 0;
    }
}
