/*
 * Renders the pages of a share preview pager: each page shows a background bitmap under a text
 * block built from a title and a subtitle, plus an optional label. The caller sets the texts,
 * color spans and Boolean switches in the public fields, and imageParent to the pager, before
 * pages are bound; each bind reads them all, so a change shows once the adapter is notified. The
 * first 34 positions decode drawable resources scaled down to the pager's size; later positions
 * show cachedBitmap.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.TextViewCompat;

public final class ShareAdapter extends RecyclerView.Adapter {
   /**
    * Background for every position from 34 on; null leaves the page image empty.
    */
   public Bitmap cachedBitmap;
   public String title;
   public ForegroundColorSpan titleSpan;
   public String subtitle;
   public ForegroundColorSpan subtitleSpan;
   public String verseText;
   public final LayoutInflater inflater;
   public final List items;
   public final WeakReference parentRef;
   public WeakReference imageParent;
   /**
    * The five switches are unboxed during binding, so each must be set before the first bind or a
    * NullPointerException is thrown.
    */
   public Boolean hasTitle;
   public Boolean hasSubtitle;
   public Boolean hasShadow;
   public Boolean hasVerse;
   public Boolean hasBackground;

   public ShareAdapter(WeakReference parentRef, List items) {
      this.parentRef = parentRef;
      this.items = items;
      this.inflater = ((Activity)parentRef.get()).getLayoutInflater();
   }

   /**
    * Colors the whole text with the given span and sets it to 11 dp; flag 33 keeps both spans from
    * growing over inserted text.
    */
   public static SpannableString styleTitle(String text, ForegroundColorSpan colorSpan) {
      SpannableString styled = new SpannableString(text);
      styled.setSpan(colorSpan, 0, text.length(), 33);
      styled.setSpan(new AbsoluteSizeSpan(11, true), 0, text.length(), 33);
      return styled;
   }

   /**
    * Style codes follow Typeface: 3 bold italic, 1 bold, 2 italic, 0 normal; both Booleans must be
    * non-null, since they are unboxed.
    */
   public static CharSequence styleText(SpannableString text, Boolean italic, Boolean bold) {
      SpannableString styled = new SpannableString(text);
      StyleSpan styleSpan;
      if (italic && bold) {
         styleSpan = new StyleSpan(3);
      } else if (!italic && bold) {
         styleSpan = new StyleSpan(1);
      } else if (italic) {
         styleSpan = new StyleSpan(2);
      } else {
         styleSpan = new StyleSpan(0);
      }

      styled.setSpan(styleSpan, 0, styled.length(), 33);
      return TextUtils.concat(styled);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ShareViewHolder holder = (ShareViewHolder)viewHolder;
      Bitmap bitmap;
      // The first 34 items are bundled background resources; later ones use the cached bitmap
      if (position < 34) {
         int resourceId = (Integer)this.items.get(position);
         InputStream stream = null;
         InputStream scaledStream = null;
         try {
            Resources resources = MyApplication.context.getResources();
            // The id is turned into an android.resource URI so the same resource can be opened as
            // a stream twice: once to read its size and once to decode it.
            Uri uri = Uri.parse("android.resource://" + resources.getResourcePackageName(resourceId) + "/"
                  + resources.getResourceTypeName(resourceId) + "/" + resources.getResourceEntryName(resourceId));
            stream = MyApplication.context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight, so the
            // first pass allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            View pager = (ViewPager2)this.imageParent.get();
            int width = pager.getWidth();
            int height = pager.getHeight();
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            int sampleSize;
            // An image that already fits inside the pager is decoded at full size.
            if (outHeight <= height && outWidth <= width) {
               sampleSize = 1;
            } else {
               // For a 2000 by 1200 image and a 500 by 300 pager the halves are 1000 and 600; size
               // 1 passes, 2 passes (500 >= 500, 300 >= 300), 4 fails, so sampleSize is 4 and the
               // decode gives 500 by 300.
               int halfHeight = outHeight / 2;
               int halfWidth = outWidth / 2;
               sampleSize = 1;
               try {
                  // Largest power of two that still keeps the image at least as large as the pager
                  for (; halfHeight / sampleSize >= height && halfWidth / sampleSize >= width; sampleSize *= 2) {
                  }
               } catch (Exception e) {
                  sampleSize = (height + width) * 2;
               }
            }

            options.inSampleSize = sampleSize;
            // A stream is read only once, so the first is closed and a fresh one opened for the
            // real decode.
            stream.close();
            scaledStream = MyApplication.context.getContentResolver().openInputStream(uri);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(scaledStream, null, options);
            scaledStream.close();
         } catch (Exception e) {
            bitmap = null;
         } finally {
            // closeQuietly runs again on streams closed above, so an early failure still releases
            // whichever stream was opened.
            closeQuietly(stream);
            closeQuietly(scaledStream);
         }
      } else {
         bitmap = this.cachedBitmap;
      }

      ViewGroup container = holder.textContainer;
      // Each bind rebuilds the text view from scratch, so a recycled page never keeps text or
      // spans from its previous position.
      container.removeAllViews();
      androidx.appcompat.widget.AppCompatTextView textView = new androidx.appcompat.widget.AppCompatTextView((Context)this.parentRef.get(), null);
      textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      textView.setEllipsize(TextUtils.TruncateAt.END);
      // 8388611 is Gravity.START; padding goes through dpToPx and the text size is in sp.
      textView.setGravity(8388611);
      textView.setPadding(this.dpToPx(8), this.dpToPx(8), this.dpToPx(8), this.dpToPx(8));
      textView.setShadowLayer(3.0F, 4.0F, 4.0F, -1);
      textView.setTextSize(2, 17.0F);
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 27) {
         TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, 1);
      } else {
         textView.setAutoSizeTextTypeWithDefaults(1);
      }

      if (sdkInt >= 27) {
         // Auto-sizing shrinks the text uniformly between 1 and 17 sp in 1 sp steps to fit the
         // page.
         TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 1, 17, 1, 2);
      } else {
         textView.setAutoSizeTextTypeUniformWithConfiguration(1, 17, 1, 2);
      }

      container.addView(textView);
      String mainText;
      String secondText;
      ForegroundColorSpan mainSpan;
      ForegroundColorSpan secondSpan;
      Boolean italic;
      Boolean singleLine;
      Boolean bold;
      // The four branches reduce to one rule: hasTitle makes the text italic, hasSubtitle makes it
      // bold, and a subtitle of exactly one space shows the title alone on a single line; the
      // texts and spans are taken the same way in every branch. subtitle must be non-null, since
      // equals is called on it.
      if (!this.hasTitle || !this.hasSubtitle) {
         if (this.hasTitle) {
            boolean blank = this.subtitle.equals(" ");
            mainText = this.title;
            secondText = this.subtitle;
            mainSpan = this.titleSpan;
            secondSpan = this.subtitleSpan;
            if (!blank) {
               italic = Boolean.TRUE;
               singleLine = Boolean.FALSE;
               bold = singleLine;
            } else {
               italic = Boolean.TRUE;
               bold = Boolean.FALSE;
               singleLine = italic;
            }
         } else if (!this.hasSubtitle) {
            boolean blank = this.subtitle.equals(" ");
            mainText = this.title;
            secondText = this.subtitle;
            mainSpan = this.titleSpan;
            secondSpan = this.subtitleSpan;
            if (blank) {
               italic = Boolean.FALSE;
               singleLine = Boolean.TRUE;
               bold = italic;
            } else {
               italic = Boolean.FALSE;
               singleLine = italic;
               bold = singleLine;
            }
         } else {
            boolean blank = this.subtitle.equals(" ");
            mainText = this.title;
            secondText = this.subtitle;
            mainSpan = this.titleSpan;
            secondSpan = this.subtitleSpan;
            if (blank) {
               italic = Boolean.FALSE;
               singleLine = Boolean.TRUE;
               bold = singleLine;
            } else {
               italic = Boolean.FALSE;
               bold = Boolean.TRUE;
               singleLine = italic;
            }
         }
      } else {
         boolean blank = this.subtitle.equals(" ");
         mainText = this.title;
         secondText = this.subtitle;
         mainSpan = this.titleSpan;
         secondSpan = this.subtitleSpan;
         if (blank) {
            italic = Boolean.TRUE;
            singleLine = italic;
            bold = singleLine;
         } else {
            italic = Boolean.TRUE;
            singleLine = Boolean.FALSE;
            bold = italic;
         }
      }

      SpannableString mainString = new SpannableString(mainText);
      mainString.setSpan(mainSpan, 0, mainText.length(), 33);
      SpannableString secondString = new SpannableString(secondText);
      secondString.setSpan(secondSpan, 0, secondText.length(), 33);
      StyleSpan secondStyle;
      // Both lines get the same style, chosen by the same codes as styleText.
      if (italic && bold) {
         mainString.setSpan(new StyleSpan(3), 0, mainString.length(), 33);
         secondStyle = new StyleSpan(3);
      } else if (!italic && bold) {
         mainString.setSpan(new StyleSpan(1), 0, mainString.length(), 33);
         secondStyle = new StyleSpan(1);
      } else if (italic) {
         mainString.setSpan(new StyleSpan(2), 0, mainString.length(), 33);
         secondStyle = new StyleSpan(2);
      } else {
         mainString.setSpan(new StyleSpan(0), 0, mainString.length(), 33);
         secondStyle = new StyleSpan(0);
      }

      secondString.setSpan(secondStyle, 0, secondText.length(), 33);
      CharSequence content;
      if (singleLine) {
         content = TextUtils.concat(mainString);
      } else {
         // The subtitle goes on its own line, aligned to the opposite side; the span starts after
         // the newline, so a 9-character title and a 4-character subtitle give a span from 10 to
         // 14.
         CharSequence joined = TextUtils.concat(mainString, "\n", secondString);
         SpannableString aligned = new SpannableString(joined);
         AlignmentSpan.Standard alignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
         int start = mainString.length() + 1;
         int offset = mainString.length() + 1;
         aligned.setSpan(alignment, start, secondString.length() + offset, 33);
         content = TextUtils.concat(aligned);
      }

      textView.setText(content);
      boolean shadow = this.hasShadow;
      TextView label = holder.etiquetaText;
      // This replaces the shadow set when the view was created, for both the text and the label.
      if (shadow) {
         textView.setShadowLayer(1.6F, 1.5F, 1.3F, -1);
         label.setShadowLayer(1.6F, 1.5F, 1.3F, -1);
      } else {
         textView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
         label.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
      }

      // The label shows verseText, always in the subtitle color at 11 dp, styled by the same
      // title-italic, subtitle-bold rule as the main text.
      if (this.hasVerse) {
         label.setVisibility(0);
         SpannableString labelString;
         Boolean labelStyle;
         CharSequence labelText;
         if (!this.hasTitle || !this.hasSubtitle) {
            SpannableString styledLabel;
            Boolean labelItalic;
            Boolean labelBold;
            if (!this.hasTitle && this.hasSubtitle) {
               styledLabel = styleTitle(this.verseText, this.subtitleSpan);
               labelItalic = Boolean.FALSE;
               labelBold = Boolean.TRUE;
               labelText = styleText(styledLabel, labelItalic, labelBold);
            } else if (!this.hasTitle) {
               labelString = styleTitle(this.verseText, this.subtitleSpan);
               labelStyle = Boolean.FALSE;
               labelText = styleText(labelString, labelStyle, labelStyle);
            } else {
               styledLabel = styleTitle(this.verseText, this.subtitleSpan);
               labelItalic = Boolean.TRUE;
               labelBold = Boolean.FALSE;
               labelText = styleText(styledLabel, labelItalic, labelBold);
            }
         } else {
            labelString = styleTitle(this.verseText, this.subtitleSpan);
            labelStyle = Boolean.TRUE;
            labelText = styleText(labelString, labelStyle, labelStyle);
         }

         label.setText(labelText);
      } else {
         // 8 is View.GONE, so a hidden label takes no space.
         label.setVisibility(8);
      }

      // The text block is tinted with the subtitle color at alpha 80 of 255, about 31% opaque, or
      // left fully transparent.
      textView.setBackgroundColor(this.hasBackground.booleanValue()
            ? ColorUtils.setAlphaComponent(this.subtitleSpan.getForegroundColor(), 80)
            : Color.parseColor("#00000000"));
      holder.background.setImageBitmap(bitmap);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = this.inflater.inflate(R.layout.recycler_view_share, parent, false);
      return new ShareViewHolder(view);
   }

   public final int dpToPx(int dp) {
      // Unit 1 is dip, so the value is scaled by the display density; 8 dp at density 2.0 gives
      // 16, and the cast drops any fraction.
      return (int)TypedValue.applyDimension(1, dp, MyApplication.context.getResources().getDisplayMetrics());
   }

   /**
    * Closes a stream and ignores both null and any exception from close.
    */
   private static void closeQuietly(InputStream in) {
      if (in != null) {
         try {
            in.close();
         } catch (Exception ignored) {
         }
      }
   }
}
