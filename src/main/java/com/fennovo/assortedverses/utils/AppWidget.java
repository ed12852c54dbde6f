/*
 * Home-screen widget provider that shows a verse. onUpdate wires each widget's refresh button to
 * an "assort" broadcast back to this provider and its open button to the splash screen. onReceive
 * rebuilds the views. An "assort" action, or an update that carries no text, loads content in the
 * background through BackgroundTask and leaves rendering to WidgetRenderer on the main thread. An
 * update that does carry text fills the content, date and footer and pushes them to every widget
 * of this provider.
 */
package com.fennovo.assortedverses.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.fennovo.assortedverses.activities.SplashScreenActivity;
import com.fennovo.assortedverses.brazil.R;

import java.util.Objects;

import app.util.AppUtils;

import app.verses.BackgroundTask;

import app.widget.WidgetRenderer;

import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Scheduler;

import io.reactivex.disposables.CompositeDisposable;

public class AppWidget extends AppWidgetProvider {

    /**
     * This value is the request code of both PendingIntents, not a flag; the two still stay
     * distinct because one is a broadcast intent and the other an activity intent.
     */
    public static final int NO_FLAGS = 0;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * Example: a book id, "3", "16" and a version code give the book's display name, then " 3:16
     * (", the version name and ")".
     */
    public static String buildWidgetText(@NonNull String livro, @NonNull String capitulo, @NonNull String versiculo, @NonNull String biblia) {
        return AppUtils.getBookName(livro) + " " + capitulo + ":" + versiculo + " (" + AppUtils.getBibleVersionName(biblia) + ")";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass routes update broadcasts that carry widget ids to onUpdate, so the click
        // intents are set before the views below are built.
        super.onReceive(context, intent);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
        remoteViews.setTextViewText(R.id.txtViewWidgetHeaderAppName, context.getString(R.string.app_name));
        Single result;
        // Because WidgetRenderer fills and pushes the views, this branch returns without reaching
        // the update at the end.
        if ("assort".equals(intent.getAction())) {
            BackgroundTask bTask = new BackgroundTask(4);
            result = Single.fromCallable(bTask).subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            result.observeOn(mainScheduler).subscribe(new WidgetRenderer(this, remoteViews, context, 0));
            return;
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // requireNonNull throws when an update broadcast has no extras at all; a single
            // missing key comes back null.
            String textoCompleto = Objects.requireNonNull(intent.getExtras()).getString("texto");
            String biblia = intent.getExtras().getString("biblia");
            String livro = intent.getExtras().getString("livro");
            String capitulo = intent.getExtras().getString("capitulo");
            String versiculo = intent.getExtras().getString("versiculo");
            String dataHora = intent.getExtras().getString("dataHora");

            if (textoCompleto == null) {
                BackgroundTask bTask = new BackgroundTask(5);
                result = Single.fromCallable(bTask).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                result.observeOn(mainScheduler).subscribe(new WidgetRenderer(this, remoteViews, context, 1));
                return;
            } else {
                remoteViews.setTextViewText(R.id.txtViewWidgetContent, textoCompleto);
                // A chapter of "0" shows the book string as the footer, on a white background with
                // a blank date. Any other chapter uses the book's colour, the date and the
                // formatted reference.
                if (capitulo.equals("0")) {
                    remoteViews.setInt(R.id.txtViewWidgetContent, "setBackgroundColor", Color.parseColor("#FFFFFF"));
                    remoteViews.setTextViewText(R.id.txtViewWidgetHeaderDataHora, "   ");
                    remoteViews.setTextViewText(R.id.txtViewWidgetFooter, livro);
                } else {
                    remoteViews.setInt(R.id.txtViewWidgetContent, "setBackgroundColor", Color.parseColor(AppUtils.getBookColor(livro)));
                    remoteViews.setTextViewText(R.id.txtViewWidgetHeaderDataHora, dataHora);
                    remoteViews.setTextViewText(R.id.txtViewWidgetFooter, buildWidgetText(livro, capitulo, versiculo, biblia));
                }
            }
        }

        ComponentName componentName = new ComponentName(context, AppWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A partial update merges these views into each widget's existing ones, so the click
        // intents from onUpdate survive; other actions also reach here with only the app name set.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // updateAppWidget replaces each widget's whole view and sets only the two click targets,
        // leaving the content to the partial updates in onReceive.
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget);
            Intent intentUpdate = new Intent(context, AppWidget.class);
            intentUpdate.setAction("assort");
            PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, NO_FLAGS,
                    intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.imageViewWidgetHeaderRefresh, pendingIntentUpdate);
            Intent intentLaunchApp = new Intent(context, SplashScreenActivity.class);
            PendingIntent pendingIntentLaunchApp = PendingIntent.getActivity(context, NO_FLAGS,
                    intentLaunchApp, PendingIntent.FLAG_IMMUTABLE);
            remoteViews.setOnClickPendingIntent(R.id.imageViewWidgetHeaderOpenApp, pendingIntentLaunchApp);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Disposing cancels any subscriptions held in the composite, and after that it disposes
        // anything added to it at once.
        subscriptions.dispose();
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        subscriptions.dispose();
        super.onDisabled(context);
    }
}
