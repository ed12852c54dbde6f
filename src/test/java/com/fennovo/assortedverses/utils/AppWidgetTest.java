/*
 * Places the home-screen widget through Robolectric's ShadowAppWidgetManager and drives it by its
 * buttons and by an update broadcast. A custom shadow turns partial updates into full ones so the
 * placed view reflects them. The static database instance is reset before each test. The widget's
 * texts are compared with the newest row of Versiculos_Sortidos_Table and with BibleReader's
 * reading of the same verse.
 */
package com.fennovo.assortedverses.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.util.AppUtils;

import bible.BibleReader;

import com.fennovo.assortedverses.activities.SplashScreenActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.dataPersistence.RoomDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import testing.AppScreens;

/** The home-screen widget, placed once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetTest.PartialUpdates.class)
public class AppWidgetTest {

    // The database instance is static and would still be an earlier test's.
    @Before
    public void freshDatabase() {
        RoomDatabase.instance = null;
    }

    /** Robolectric records only full updates: a partial update is applied to the placed widget the same way. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        /**
         * The class-level Config names this shadow, so every partial update in these tests goes
         * through it.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            updateAppWidget(ids, views);
        }
    }

    /**
     * Both fields are built per test instance, after Robolectric has set up that test's
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    private String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    // Placing the widget draws its first verse, shown before the test goes on.
    private View place() {
        // createWidget places an AppWidget with the app_widget layout and returns its id.
        // getViewFor returns the view the manager updates for that id, so later updates change
        // this same view.
        View widget = widgets.getViewFor(widgets.createWidget(AppWidget.class, R.layout.app_widget));
        AppScreens.settle();
        return widget;
    }

    @Test
    public void refreshButtonShowsARandomVerseAndTheOtherOpensTheApp() {
        View widget = place();
        // Rows are counted before the click so the test can check that the refresh adds exactly
        // one.
        int drawnBefore = AppScreens.column("SELECT id FROM Versiculos_Sortidos_Table").size();
        widget.findViewById(R.id.imageViewWidgetHeaderRefresh).performClick();
        AppScreens.settle();

        // The drawn verse is kept in the Home list; the widget shows that verse of the current version.
        assertEquals(drawnBefore + 1, AppScreens.column("SELECT id FROM Versiculos_Sortidos_Table").size());
        // ORDER BY id DESC with get(0) takes the newest row, the one the refresh added. Splitting
        // on "|" assumes the verse text contains no "|".
        String[] drawn = AppScreens.column("SELECT livro || '|' || capitulo || '|' || versiculo || '|' || texto"
                + " FROM Versiculos_Sortidos_Table ORDER BY id DESC").get(0).split("\\|");
        assertEquals(drawn[3], text(widget, R.id.txtViewWidgetContent));
        // The footer is expected to read book name, then chapter:verse, then the version name in
        // parentheses, with pt_nvi.xml as the current version.
        assertEquals(AppUtils.getBookName(drawn[0]) + " " + drawn[1] + ":" + drawn[2] + " (" + AppUtils.getBibleVersionName("pt_nvi.xml") + ")",
                text(widget, R.id.txtViewWidgetFooter));
        // The stored text must equal BibleReader's verse at index verse - 1, which ties the drawn
        // verse to the file.
        assertEquals(drawn[3], new BibleReader().readVerses("pt_nvi.xml", drawn[0], drawn[1]).get(Integer.parseInt(drawn[2]) - 1));

        widget.findViewById(R.id.imageViewWidgetHeaderOpenApp).performClick();
        // The open-app button is expected to start the splash activity. The started intent is read
        // from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void verseSentByTheAppIsShown() {
        View widget = place();
        // An explicit ACTION_APPWIDGET_UPDATE broadcast carries a verse in its extras. The widget
        // is expected to show the extras as given, including dataHora in its header.
        context.sendBroadcast(new Intent(context, AppWidget.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra("texto", "No princípio era a Palavra.").putExtra("biblia", "pt_acf.xml").putExtra("livro", "John")
                .putExtra("capitulo", "1").putExtra("versiculo", "1").putExtra("dataHora", "01/02/2025"));
        AppScreens.settle();
        assertEquals("No princípio era a Palavra.", text(widget, R.id.txtViewWidgetContent));
        assertEquals("01/02/2025", text(widget, R.id.txtViewWidgetHeaderDataHora));
        assertEquals(AppUtils.getBookName("John") + " 1:1 (" + AppUtils.getBibleVersionName("pt_acf.xml") + ")",
                text(widget, R.id.txtViewWidgetFooter));
    }
}
