/*
 * Turns one chapter into RecyclerView rows, reading each row from m_tableChapter as a
 * '#'-separated string. The first row is the chapter title and the last row is the chapter
 * navigation bar. Rows whose first field is "v" are verses, with the number in field 1 and the
 * text in field 2; any other row is a section header showing field 2. Verse rows are further
 * styled from migrated notes in m_chapterNotes, highlights in m_verses and parallel translations
 * in m_parallelVerses. m_tableChapter and m_verses start null and must be assigned before rows are
 * bound.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BookInfo;
import app.util.AppUtils;
import app.verses.ChapterFragment;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class VerseAdapter extends RecyclerView.Adapter
{
    //region Declarations

    public final String m_showNotes = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.showNotes", 0)
            .getString("com.example.assortedverses.brazil.showNotes", "exibir");

    public final LayoutInflater m_inflater;

    public final String m_chapter;
    public final String m_bookName;
    public final String m_chapterTotal;
    public final String m_bible;

    public final boolean m_darkTheme;

    public final WeakReference<ChapterFragment> m_libraryFragment;
    public final WeakReference<Context> m_context;
    /**
     * Also read once at construction; getTextSize maps it to a size in sp, so a changed preference
     * takes effect only in a new adapter.
     */
    public final String m_fontSize = AppUtils.getTextSize();

    /**
     * Highlighted verses of this chapter. The constructor leaves it null, but the verse branch of
     * onBindViewHolder reads its size unconditionally, so it must be set before any verse row is
     * bound.
     */
    public List<BookInfo> m_verses;
    /**
     * One TreeMap per chapter, indexed by chapter number minus one, that maps verse numbers to
     * notes. Binding a matching verse overwrites that entry's value with the verse text, so
     * displaying rows changes this shared map.
     */
    public final ArrayList<TreeMap<Integer, String>> m_chapterNotes;
    /**
     * Stays null until a chapter is supplied, so getItemCount() reports 0 rows until then.
     */
    public List<String> m_tableChapter;
    public boolean m_chapterLoaded;

    //region Parallel Bible Variables

    public final ArrayList<String> m_parallelBible;
    /**
     * The outer index matches m_parallelBible. Each inner list holds that version's verse texts,
     * with verse n at index n - 1.
     */
    public ArrayList<ArrayList<String>> m_parallelVerses;

    //endregion

    //endregion

    //region Constructor

    public VerseAdapter(WeakReference<ChapterFragment> libraryFragment, WeakReference<Context> context, boolean darkTheme,
                        String chapter, ArrayList<TreeMap<Integer, String>> chapterNotes, String bookName,
                        ArrayList<String> parallelBible, String chapterTotal, String bible)
    {
        // The context is dereferenced immediately, so it must still exist when the adapter is
        // constructed.
        m_inflater = LayoutInflater.from(context.get());

        m_libraryFragment = libraryFragment;
        m_context = context;

        m_darkTheme = darkTheme;

        m_chapter = chapter;
        m_chapterNotes = chapterNotes;
        m_bookName = bookName;

        m_verses = null;
        m_parallelBible = parallelBible;
        m_parallelVerses = null;

        m_chapterTotal = chapterTotal;
        m_tableChapter = null;
        m_chapterLoaded = false;
        m_bible = bible;
    }

    //endregion

    //region Static Helpers

    public static void setViewText(VerseAdapter adapter, TextView view, CharSequence text)
    {
        view.setText(text);
    }

    //Sort the verses and list each one with its note
    public static String formatNotes(ArrayList<Integer> verses, ArrayList<String> notes)
    {
        // Sorts the caller's list in place, so its order also changes for the caller. Each entry
        // is then built from verses.get(i) and notes.get(i), joined by the system line separator
        // with none after the last; verses [2, 5] with notes ["a", "b"] give "[2] a", a line
        // break, then "[5] b". Empty lists give an empty string.
        Collections.sort(verses);

        StringBuilder formattedText = new StringBuilder();

        for (int i = 0; i < verses.size(); i++)
        {
            if (verses.size() > 1)
            {
                formattedText.append("[");
                formattedText.append(verses.get(i));
                formattedText.append("] ");
                formattedText.append(notes.get(i));
                if (i != verses.size() - 1)
                    formattedText.append(System.getProperty("line.separator"));
            }
            else
            {
                formattedText.append("[");
                formattedText.append(verses.get(i));
                formattedText.append("] ");
                formattedText.append(notes.get(i));
            }
        }

        return formattedText.toString();
    }

    //endregion

    //region Override

    @Override
    public final int getItemCount()
    {
        if (m_tableChapter != null) return m_tableChapter.size();
        return 0;
    }

    @Override
    public final int getItemViewType(int position)
    {
        //IMAGE TEXT IMAGE
        //LAST ITEM
        if (position == m_tableChapter.size() - 1) return 1;
            //IMAGE TEXT
            //TOP TITLE
        else if (position == 0) return 2;
            //TEXT
        else if (m_tableChapter.get(position).split("#")[0].equals("v")) return 0;

        //HEADER
        return 3;
    }

    //endregion

    //region Create View Holder

    // Inflate the layout when the viewHolder needs one
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        switch (viewType)
        {
            case 0:
                // Create a new view, which defines the UI of the list item
                View view = m_inflater.inflate(R.layout.recycler_view_chapter_verse, parent, false);
                holder = new VerseViewHolder(view);
                break;
            case 1:
                view = m_inflater.inflate(R.layout.recycler_view_img_text_img, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 2:
                view = m_inflater.inflate(R.layout.recycler_view_img_text, parent, false);
                holder = new ImageViewHolder(view);
                break;
            case 3:
                view = m_inflater.inflate(R.layout.recycler_view_header, parent, false);
                holder = new HeaderViewHolder2(view);
                break;
            // No type returned by getItemViewType reaches this branch, but it still yields a
            // holder instead of null.
            default:
                view = m_inflater.inflate(R.layout.recycler_view_img_text_img, parent, false);
                holder = new TitleViewHolder(view);
                break;
        }

        return holder;
    }

    //endregion

    //region Bind View Holder

    // Involves populating data into the item through viewHolder
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        //Create attributes and set or update elements
        final TextView textView;
        TextView subtitle;
        final ImageView topImage;
        ImageView bottomImage;

        // Margins are converted from dp on each bind so the padding follows the screen density.
        final int MARGIN_LARGE = dpToPx(30);
        final int MARGIN_MEDIUM = dpToPx(10);
        final int MARGIN_SMALL = dpToPx(5);

        switch (viewHolder.getItemViewType())
        {
            default:
            //VERSE
            case 0:
            {
                //Set
                final VerseViewHolder verseViewHolder = (VerseViewHolder) viewHolder;
                textView = verseViewHolder.verseText;
                subtitle = verseViewHolder.verseNumber;

                int bibleColor = Color.parseColor("#F23a3a3a");
                if (m_darkTheme) bibleColor = Color.parseColor("#F2fafafa");

                // Every property is set again on each bind because a recycled holder may still
                // carry the bold type, colours or tag of a previously highlighted verse.
                textView.setGravity(Gravity.START);
                textView.setPadding(MARGIN_SMALL, MARGIN_SMALL, MARGIN_MEDIUM, MARGIN_SMALL);

                subtitle.setPadding(MARGIN_MEDIUM, MARGIN_SMALL, MARGIN_SMALL, MARGIN_SMALL);

                verseViewHolder.layout.setBackgroundColor(bibleColor);

                // Verse rows have the form "v#number#text"; a row with fewer than three fields
                // throws here.
                String verse = m_tableChapter.get(position).split("#")[2];
                String verseNumber = m_tableChapter.get(position).split("#")[1];
                StringBuilder notes = new StringBuilder();

                subtitle.setTypeface(null, Typeface.BOLD);
                textView.setTypeface(null, Typeface.NORMAL);
                subtitle.setTextSize(Dimension.SP, getTextSize());
                textView.setTextSize(Dimension.SP, getTextSize());
                subtitle.setBackgroundColor(Color.TRANSPARENT);
                subtitle.setText(verseNumber);
                textView.setBackgroundColor(Color.TRANSPARENT);

                if (m_darkTheme)
                {
                    subtitle.setTextColor(Color.parseColor("#9E151F"));
                    textView.setTextColor(Color.parseColor("#000000"));
                }
                else
                {
                    subtitle.setTextColor(Color.parseColor("#ffffff"));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }
                // The tag records whether this verse has a migrated note. It starts false and is
                // read by the highlight loop below to decide whether the number background is
                // darkened.
                verseViewHolder.layout.setTag(false);

                String color;

                //Migrated notes
                int chapter = Integer.parseInt(m_chapter) - 1;
                TreeMap<Integer, String> aux = m_chapterNotes.get(chapter);

                //Create iterator
                Set<Map.Entry<Integer, String>> set = aux.entrySet();
                Iterator<Map.Entry<Integer, String>> it = set.iterator();

                //Check if the verse has a migrated note
                while (it.hasNext())
                {
                    //Map entry: verse number and note text
                    Map.Entry<Integer, String> entry = it.next();

                    //If the note belongs to this verse
                    if (entry.getKey() == Integer.parseInt(verseNumber))
                    {
                        //Replace note entry with verse text
                        entry.setValue(verse);

                        //Change verse appearance
                        color = AppUtils.getBookColor(m_bookName);
                        // The verse number background is the book color darkened 30% toward black.
                        subtitle.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(color), Color.BLACK, .3f));
                        subtitle.setTextColor(Color.parseColor("#9E151F"));
                        textView.setTypeface(null, Typeface.BOLD);
                        verseViewHolder.layout.setTag(true);
                    }
                }

                //New Notes
                CharSequence displayText = verse;
                for (int i = 0; i < m_verses.size(); i++)
                {
                    //The first highlight of this verse decides its appearance
                    if (m_verses.get(i).verse == Integer.parseInt(verseNumber))
                    {
                        textView.setTypeface(null, Typeface.BOLD);
                        subtitle.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(Color.parseColor("#000000"));
                        subtitle.setTextColor(Color.parseColor("#9E151F"));
                        textView.setBackgroundColor(Color.parseColor(m_verses.get(i).color));

                        // A verse that also has a migrated note keeps the darkened number, now
                        // applied to the highlight color.
                        if (!(boolean) (verseViewHolder.layout.getTag()))
                            subtitle.setBackgroundColor(Color.parseColor(m_verses.get(i).color));
                        else
                            subtitle.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor(m_verses.get(i).color), Color.BLACK, .3f));

                        // The note gets the localized R.string.note label, is separated from the
                        // verse by a space and is sized by styleNote. A highlight with a null note
                        // leaves the text unchanged.
                        if ((m_showNotes.equals("exibir")) && (m_verses.get(i).note != null))
                        {
                            String s = MyApplication.instance.getString(R.string.note) + " " + m_verses.get(i).note;
                            displayText = TextUtils.concat(verse, " ", styleNote(s));
                        }
                        break;
                    }
                }

                //Verses of the parallel Bibles
                if (m_parallelBible != null && m_parallelBible.size() > 0 && m_parallelVerses != null && m_parallelVerses.size() > 0)
                {
                    try
                    {
                        // Each version adds a block made of two line breaks, "[version name]: ",
                        // another line break and that version's text at index verseNumber - 1, so
                        // verse 5 reads index 4.
                        for (int i = 0; i < m_parallelBible.size(); i++)
                        {
                            String temp = "";
                            temp += System.lineSeparator();
                            temp += System.lineSeparator();
                            temp += "[";
                            temp += AppUtils.getBibleVersionName(m_parallelBible.get(i)) + "]: ";
                            temp += System.lineSeparator();
                            temp += m_parallelVerses.get(i).get(Integer.parseInt(verseNumber)-1);

                            if (i == 0)
                            {
                                // The first block replaces the empty builder, and later blocks
                                // append to it.
                                notes = new StringBuilder(temp);
                            }
                            else
                            {
                                notes.append(temp);
                            }
                        }
                    }
                    catch (Exception ignored) {}
                }

                // Parallel blocks follow the verse and its note in the same TextView, so they
                // share its typeface and size.
                textView.setText(TextUtils.concat(displayText, notes));

                final String finalVerse = verse;
                final String auxNotes = notes.toString();

                // The listener receives the verse text without the note and the parallel blocks as
                // one string, along with both views.
                verseViewHolder.layout.setOnClickListener(new NoteClickListener(this, finalVerse, verseNumber, subtitle, textView, auxNotes));

                break;
            }
            //CHAPTER NAVIGATION
            case 1:
            {
                //Set
                final TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                textView = titleViewHolder.text;
                topImage = titleViewHolder.leftImage;
                bottomImage = titleViewHolder.rightImage;

                if (m_darkTheme)
                {
                    titleViewHolder.container.setBackgroundColor(Color.parseColor("#00fafafa"));
                    titleViewHolder.text.setTextColor(Color.parseColor("#ffe100"));
                }
                else
                {
                    titleViewHolder.container.setBackgroundColor(Color.parseColor("#003a3a3a"));
                    titleViewHolder.text.setTextColor(Color.parseColor("#00eaff"));
                }

                ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#9E151F"));
                ImageViewCompat.setImageTintList(titleViewHolder.leftImage, colorStateList);
                colorStateList = ColorStateList.valueOf(Color.parseColor("#9E151F"));
                ImageViewCompat.setImageTintList(titleViewHolder.rightImage, colorStateList);

                // A one-chapter book shows no chevrons. Chapter 1 of 3 shows only the right one, a
                // middle chapter shows both, and the last chapter shows only the left one.
                if (Integer.parseInt(m_chapterTotal) == 1)
                {
                    topImage.setImageDrawable(null);
                    bottomImage.setImageDrawable(null);
                }
                else if (Integer.parseInt(m_chapter) != Integer.parseInt(m_chapterTotal))
                {
                    if (Integer.parseInt(m_chapter) == 1)
                        topImage.setImageDrawable(null);
                    else
                        topImage.setImageResource(R.drawable.chevron_left);
                    bottomImage.setImageResource(R.drawable.chevron_right);
                }
                else
                {
                    topImage.setImageResource(R.drawable.chevron_left);
                    bottomImage.setImageDrawable(null);
                }

                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(Dimension.SP, getTextSize());
                textView.setTypeface(null, Typeface.NORMAL);
                textView.setPadding(MARGIN_LARGE, MARGIN_LARGE, MARGIN_LARGE, MARGIN_LARGE);
                textView.setText(MyApplication.instance.getString(R.string.chapter) + " " + m_chapter + "/" + m_chapterTotal);
                break;
            }
            //TOP TITLE
            case 2:
            {
                //Set
                final ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
                textView = imageViewHolder.text;

                // The 00 alpha byte keeps the title container fully transparent in both themes.
                int colorTop = m_darkTheme ? Color.parseColor("#00fafafa") : Color.parseColor("#003a3a3a");
                imageViewHolder.container.setBackgroundColor(colorTop);

                final int MARGIN = dpToPx(10);

                textView.setPadding(MARGIN, MARGIN, MARGIN, MARGIN);
                // The title is 15 sp larger than body text, for example 36 sp for the "normal"
                // setting (21 + 15).
                textView.setTextSize(Dimension.SP, getTextSize() + 15);
                textView.setTypeface(null, Typeface.BOLD);
                // Taps on the title go to a ClickHandler built from this adapter, the like image
                // and the title view, with 0 as its last argument.
                textView.setOnClickListener(new ClickHandler(this, imageViewHolder.topImage, textView, 0));

                // The like state is read from the fragment's view model, so the fragment must
                // still be reachable when this row binds.
                updateLike(imageViewHolder.topImage, textView, m_libraryFragment.get().viewModel.chapterRead);

                textView.setText(MyApplication.instance.getString(R.string.chapter) + " " + m_chapter);

                break;
            }
            //HEADER
            case 3:
            {
                //Set
                final HeaderViewHolder2 sectionHolder = (HeaderViewHolder2) viewHolder;

                int backgroundColor = m_darkTheme ? Color.parseColor("#00fafafa") : Color.parseColor("#003a3a3a");
                sectionHolder.itemView.setBackgroundColor(backgroundColor);

                int headerBackground = Color.parseColor("#00ededed");
                sectionHolder.headerText.setBackgroundColor(headerBackground);

                int headerTextColor = Color.parseColor("#FFFFFF");
                sectionHolder.headerText.setTextColor(headerTextColor);

                sectionHolder.headerText.setPadding(MARGIN_MEDIUM, MARGIN_MEDIUM, MARGIN_MEDIUM, MARGIN_MEDIUM);

                // Section headers use the body size plus 5, for example 26 sp at "normal".
                sectionHolder.headerText.setTextSize(Dimension.SP, getTextSize() + 5);

                sectionHolder.headerText.setTypeface(null, Typeface.BOLD_ITALIC);

                // Headers carry their text in the third '#' field, the same position as a verse's
                // text.
                sectionHolder.headerText.setText(m_tableChapter.get(position).split("#")[2]);

                break;
            }
        }
    }

    //endregion

    //region Other Methods

    public final int dpToPx(int dp)
    {
        // applyDimension multiplies dp by the display density, and the result is truncated. At
        // density 2.75, 30 dp gives 82.5 and returns 82.
        DisplayMetrics displayMetrics = MyApplication.instance.getResources().getDisplayMetrics();
        final float px = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
        return (int) px;
    }

    /**
     * Covers the whole note with a normal StyleSpan and an AbsoluteSizeSpan in dp of getTextSize()
     * - 3, for example 18 at "normal", so the note is drawn smaller than the verse.
     */
    public final SpannableString styleNote(String note)
    {
        SpannableString spannableString = new SpannableString(note);

        // Set the font style to normal
        StyleSpan normalSpan = new StyleSpan(Typeface.NORMAL);
        spannableString.setSpan(normalSpan, 0, note.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the font size of the new spans
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getTextSize() - 3, true);
        spannableString.setSpan(absoluteSizeSpan, 0, note.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public final int getTextSize()
    {
        // Any value not listed, including "small", gives 18.
        switch (m_fontSize)
        {
            default:
            case "small":
                return 18;
            case "normal":
                return 21;
            case "large":
                return 24;
            case "x-large":
                return 30;
            case "xx-large":
                return 39;
        }
    }

    //Format the verse numbers as a reference, joining consecutive verses into ranges
    public final String formatReferences(ArrayList<Integer> references, String chapter)
    {
        //One reference
        if (references.size() == 1)
        {
            //Get the verse number
            String verseNumber = Integer.toString(references.get(0));

            // A single verse gives the book name from AppUtils.getBookName, a space, the chapter,
            // a colon and the verse number.
            return AppUtils.getBookName(m_bookName) + " " + chapter + ":" + verseNumber;
        }

        //More than one reference
        StringBuilder text = new StringBuilder(AppUtils.getBookName(m_bookName) + " " + chapter + ":");

        // Ranges form only between neighbouring entries that differ by one. For example, [1, 2, 3,
        // 5] gives ":1-3,5", [1, 3, 5] gives ":1,3,5" and [1, 2] gives ":1-2". An empty list
        // returns just the prefix ending in ':'.
        for (int i = 0; i < references.size(); i++)
        {
            //First element
            if (i == 0) text.append((references.get(i)));
            else
            {
                int verse = references.get(i) - 1;
                if (verse == references.get(i - 1))
                {
                    if (i == references.size() - 1)
                    {
                        // When the final entry closes a run, a dash is added only if the text does
                        // not already end in ',' or '-'.
                        String last = text.substring(text.length() - 1);
                        if (!last.equals(",") && !last.equals("-"))
                            text.append("-");

                        text.append(references.get(i));
                        break;
                    }
                    else if (references.get(i) == references.get(i + 1) - 1)
                    {
                        // The middle of a run appends nothing; the run is written once its last
                        // member is reached.
                        continue;
                    }
                    else
                    {
                        text.append("-").append(references.get(i)).append(",");
                    }
                }
                else
                {
                    if (i == references.size() - 1)
                    {
                        String last = text.substring(text.length() - 1);
                        if (!last.equals(",") && !last.equals("-"))
                            text.append(",");
                        text.append(references.get(i));
                    }
                    else if (references.get(i) == references.get(i + 1) - 1)
                    {
                        String last = text.substring(text.length() - 1);
                        if (!last.equals(",") && !last.equals("-"))
                            text.append(",");
                        text.append(references.get(i));
                    }
                    else
                    {
                        // When the isolated value is the second entry, a comma first separates it
                        // from the first value, which was appended without one.
                        if (i - 1 == 0)
                            text.append(",");

                        text.append(references.get(i)).append(",");
                    }
                }
            }
        }

        return text.toString();
    }

    /**
     * A liked chapter makes the image visible and shows the thumb_up drawable tinted in the theme
     * colour. In both cases the text takes that same theme colour. Not liked only clears the
     * drawable and leaves the image's visibility as it was.
     */
    public final void updateLike(ImageView image, TextView subtitleView, boolean liked)
    {
        int textColor;
        if (m_darkTheme) textColor = Color.parseColor("#ffe100");
        else textColor = Color.parseColor("#00eaff");

        if (liked)
        {
            image.setVisibility(View.VISIBLE);

            Drawable drawable = ResourcesCompat.getDrawable(MyApplication.instance.getResources(), R.drawable.thumb_up, null);
            int highlightColor;
            if (m_darkTheme){
                highlightColor = Color.parseColor("#ffe100");
                textColor = Color.parseColor("#ffe100");
            }
            else {
                highlightColor = Color.parseColor("#00eaff");
                textColor = Color.parseColor("#00eaff");
            }
            image.setColorFilter(highlightColor);
            subtitleView.setTextColor(textColor);
            image.setImageDrawable(drawable);
        }
        else
        {
            subtitleView.setTextColor(textColor);
            image.setImageDrawable(null);
        }
    }

    //endregion
}
