/*
 * RxJava single observer that fills a widget's RemoteViews from a loaded Book and pushes them to
 * every placed instance of the AppWidget provider. On success it sets the background colour, date,
 * text and reference footer, and also passes the book to a BroadcastTask. On error it shows fixed
 * error strings on a white background. Each subscription's Disposable is added to the widget's
 * subscriptions collection.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.AppWidget;

import app.work.BroadcastTask;

import app.util.AppUtils;

import app.model.Book;

import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

public final class WidgetRenderer implements SingleObserver {
    public final int kind;
    public final AppWidget widget;
    public final RemoteViews views;
    public final Context context;

    public WidgetRenderer(AppWidget widget, RemoteViews views, Context context, int kind) {
        this.kind = kind;
        this.widget = widget;
        this.views = views;
        this.context = context;
    }

    @Override public final void onSubscribe(Disposable callback) {
        this.widget.subscriptions.add(callback);
    }

    public final void updateWidget(Book book) {
        // The background comes from a colour string derived from the book's book field.
        // Color.parseColor throws on a malformed string, which would abort the rest of this
        // update.
        this.views.setInt(R.id.txtViewWidgetContent, "setBackgroundColor", Color.parseColor(AppUtils.getBookColor(book.book)));
        this.views.setTextViewText(R.id.txtViewWidgetHeaderDataHora, AppUtils.formatDate(book.date));
        this.views.setTextViewText(R.id.txtViewWidgetContent, book.text);

        final String footerText = AppWidget.buildWidgetText(book.book, String.valueOf(book.chapter), String.valueOf(book.verse), book.bible);
        this.views.setTextViewText(R.id.txtViewWidgetFooter, footerText);

        new BroadcastTask(25).update(book);

        // Notifica o gerenciador para atualizar os widgets
        final ComponentName widgetName = new ComponentName(this.context, AppWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        // partiallyUpdateAppWidget merges these view changes into each widget's current layout
        // instead of replacing it. With no placed widgets the id array is empty and nothing is
        // updated.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widgetName), this.views);
    }

    @Override public final void onSuccess(Object next) {
        updateWidget((Book) next);
    }

    @Override public final void onError(Throwable e) {
        // -1 is the ARGB int for opaque white, which replaces the book colour set on success.
        this.views.setInt(R.id.txtViewWidgetContent, "setBackgroundColor", -1);
        this.views.setTextViewText(R.id.txtViewWidgetHeaderDataHora, this.context.getString(R.string.dialog_alert_error_tittle));
        this.views.setTextViewText(R.id.txtViewWidgetContent, this.context.getString(R.string.dialog_alert_error_text));
        this.views.setTextViewText(R.id.txtViewWidgetFooter, this.context.getString(R.string.toast_gallery_image_selection_error));

        // Notifica o gerenciador para atualizar os widgets
        final ComponentName widgetName = new ComponentName(this.context, AppWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this.context);
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widgetName), this.views);
    }
}
