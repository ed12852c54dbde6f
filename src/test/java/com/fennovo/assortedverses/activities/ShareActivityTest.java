/*
 * Exercises ShareActivity, which draws chosen verses over background pages and shares the result
 * as an image. open() starts it for Genesis 1:3 through intent extras and keeps the controller in
 * a field, so tests can recreate the activity and read the new instance. pageText reads the text
 * of whichever page the pager shows, and tapVerse clicks a verse row found by its displayed text.
 * Every test runs on the same fixed w360dp-h1000dp screen.
 */
package com.fennovo.assortedverses.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;

import app.util.AppUtils;

import com.fennovo.assortedverses.brazil.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import testing.AppScreens;

/** The share-as-image screen, opened for Genesis 1:3 of the sample NVI file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ShareActivityTest {
    /**
     * Only open() assigns this. After recreate() the controller hands out a new instance, so later
     * checks must call controller.get() rather than keep an older reference.
     */
    private ActivityController<ShareActivity> controller;

    private ShareActivity open() throws Exception {
        AppScreens.installContentProviders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("biblia", "pt_nvi.xml").putExtra("livro", "Genesis").putExtra("capitulo", "1")
                .putExtra("versiculo", "3").putExtra("texto", "Deus separa o dia da noite e as águas de cima das águas de baixo.");
        // visible() attaches the window so the views are measured. Settling lets posted work
        // finish before the activity is returned.
        controller = Robolectric.buildActivity(ShareActivity.class, intent).setup().visible();
        AppScreens.settle();
        return controller.get();
    }

    // The text drawn over the background of the page on show.
    private static TextView pageText(ShareActivity share) {
        AppScreens.settle();
        // The page on show is the pager item tagged currentViewInRecyclerView. The first child of
        // its lnTexto container is taken as the text view, so this relies on that child order.
        return (TextView) ((ViewGroup) share.pager.findViewWithTag("currentViewInRecyclerView").findViewById(R.id.lnTexto)).getChildAt(0);
    }

    private static void tapVerse(ShareActivity share, int verse) {
        // Verse rows read "[n] text", with the text taken from verseTexts at index n - 1. The
        // matching row is clicked to select that verse.
        AppScreens.findText(share.findViewById(R.id.recyclerview), "[" + verse + "] " + share.verseTexts.get(verse - 1)).performClick();
    }

    @Test
    public void upToFiveChosenVersesAreSharedAsAnImage() throws Exception {
        ShareActivity share = open();
        // Verse 3 is already chosen by open(), so taps on 1, 2, 4 and 5 reach the five-verse
        // limit. The tap on 6 is refused with the max-verses toast, and the reference reads 1:1-5.
        for (int verse : new int[] {1, 2, 4, 5, 6}) {
            tapVerse(share, verse);
        }
        assertEquals(share.getString(R.string.toast_max_verses_reached), ShadowToast.getTextOfLatestToast());
        String text = pageText(share).getText().toString();
        // The page text must start with the first verse's number in brackets, with no space after
        // it. It must end with a new line, the book name and the verse range.
        assertTrue(text, text.startsWith("[1]Aqui começa") && text.endsWith("\n" + AppUtils.getBookName("Genesis") + " 1:1-5"));

        // The fab is expected to start a chooser that wraps an ACTION_SEND intent. The image is
        // written to images/image.png in the cache and shared through the app's FileProvider
        // authority.
        share.findViewById(R.id.fab).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AppUtils.FILE_PROVIDER_AUTHORITY, image.getAuthority());
        assertTrue(new File(share.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void verseEditorOptionsRestyleThePage() throws Exception {
        ShareActivity share = open();
        // The transparent toolbar's title reads on the screen's colour under it (white by day).
        int screen = ((ColorDrawable) share.findViewById(R.id.mainCoordinator).getBackground()).getColor();
        TextView title = AppScreens.findText(share.findViewById(R.id.toolbar), share.getString(R.string.share_message_header));
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), screen) > 3);
        // In the verse editor dialog, choosing option 1 and confirming is expected to make the
        // text bold italic. This is read from the StyleSpan over the first character.
        shadowOf(share).clickMenuItem(R.id.menu_share_editor_versiculo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = dialog.getListView();
        options.performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spanned text = (Spanned) pageText(share).getText();
        assertEquals(Typeface.BOLD_ITALIC, text.getSpans(0, 1, StyleSpan.class)[0].getStyle());
    }

    @Test
    public void pickedColourPaintsTheVerseAndSurvivesRotation() throws Exception {
        ShareActivity share = open();
        shadowOf(share).clickMenuItem(R.id.menu_share_select_colors);
        AppScreens.settle();
        // The colour picker is a DialogFragment added under the tag FullScreenDialog. Child 2 of
        // its verse-colour row is the swatch expected to give #9E151F once OK is pressed.
        DialogFragment picker = (DialogFragment) share.getSupportFragmentManager().findFragmentByTag("FullScreenDialog");
        ((ViewGroup) picker.requireView().findViewById(R.id.linearLayout_verseColors)).getChildAt(2).performClick();
        picker.requireView().findViewById(R.id.btnOkColorPicker).performClick();
        assertEquals(Color.parseColor("#9E151F"), verseColour(pageText(share)));

        // recreate() destroys and rebuilds the activity as a rotation would. The chosen colour
        // must come back in the new instance.
        controller.recreate();
        assertEquals(Color.parseColor("#9E151F"), verseColour(pageText(controller.get())));
    }

    @Test
    public void galleryPictureBecomesALastPageThatCanBeRotated() throws Exception {
        ShareActivity share = open();
        // This 80 by 40 PNG in the cache is the file the gallery result points at below.
        File picture = new File(share.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        shadowOf(share).clickMenuItem(R.id.menu_galeria);
        Intent request = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppScreens.settle();

        // The picked picture is expected to be the last page, index 34, and the pager moves to it.
        assertEquals(34, share.pager.getCurrentItem());
        FloatingActionButton rotate = share.findViewById(R.id.fabRotate);
        assertEquals(View.VISIBLE, rotate.getVisibility());
        rotate.performClick();
        AppScreens.settle();
        // The picture was 80 wide and 40 high, and after one rotate the cached bitmap is 40 wide,
        // so a rotation swaps width and height.
        assertEquals(40, share.pagerAdapter.cachedBitmap.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoBecomesALastPageKeptOnRotation() throws Exception {
        ShareActivity share = open();
        // A camera feature, a granted CAMERA permission and an activity for ACTION_IMAGE_CAPTURE
        // are all set up before the camera menu item is clicked.
        shadowOf(share.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(capture, camera);
        shadowOf(share).clickMenuItem(R.id.menu_camera);
        Intent request = shadowOf(share).getNextStartedActivityForResult().intent;
        // The camera writes the photo into the file behind the app's EXTRA_OUTPUT address.
        assertEquals(AppUtils.FILE_PROVIDER_AUTHORITY, ((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The photo is written directly to share.photoPath, the file behind the EXTRA_OUTPUT URI.
        // The result below carries no data intent, so the activity must read the photo from that
        // path.
        try (OutputStream out = new FileOutputStream(share.photoPath)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(share).receiveResult(request, Activity.RESULT_OK, null);
        AppScreens.settle();
        assertEquals(34, share.pager.getCurrentItem());

        // After recreation the pager must still be on page 34 and the cached bitmap still 80 wide,
        // so the photo page outlives the rebuild.
        controller.recreate();
        AppScreens.settle();
        assertEquals(34, controller.get().pager.getCurrentItem());
        assertEquals(80, controller.get().pagerAdapter.cachedBitmap.getWidth());
    }

    /**
     * Reads the colour of the first ForegroundColorSpan over the text's first character. This
     * throws if the text is not a Spanned or has no such span.
     */
    private static int verseColour(TextView page) {
        return ((Spanned) page.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }
}
