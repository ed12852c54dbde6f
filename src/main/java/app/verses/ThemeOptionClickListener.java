/*
 * Handles the buttons of the personalization screen, with the action number picking the behaviour.
 * 0 opens an email chooser with a prepared feedback message. 1 rotates the current theme image by
 * 90 degrees and stores it as the theme. 2 returns to the default theme image. 3 opens the gallery
 * picker or asks for storage permission. Any other value shows a message. Apart from the email
 * action, each action disables some controls and then schedules an OwnerAction with its own code
 * on the main thread after a delay. The fragment's disposables hold the pending timer.
 */
package app.verses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;

import app.permissions.StoragePermissionChecker;
import app.util.AppUtils;
import com.fennovo.assortedverses.activities.MainActivity;
import com.fennovo.assortedverses.brazil.R;
import com.fennovo.assortedverses.utils.MyApplication;

import java.util.concurrent.TimeUnit;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public final class ThemeOptionClickListener implements View.OnClickListener {
    /**
     * 0 to 3 pick the specific actions; any other value takes the default branch.
     */
    public final int action;
    public final PersonalizationFragment fragment;

    public ThemeOptionClickListener(PersonalizationFragment personalizationFragment, int i) {
        this.action = i;
        this.fragment = personalizationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BitmapDrawable bitmapDrawable;
        int checkPermission;
        int i = this.action;
        PersonalizationFragment personalizationFragment = this.fragment;
        switch (i) {
            // The subject and body come from string resources plus AppUtils.buildFeedbackEmail(),
            // joined with the platform line separator.
            case 0: {
                int i2 = PersonalizationFragment.DEFAULT_INDEX;
                String string = MyApplication.context.getString(R.string.subject);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(MyApplication.context.getString(R.string.personalization_text7));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append("Att;");
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append("---------------------------------------------------------------------------------");
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(MyApplication.context.getString(R.string.email1));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(MyApplication.context.getString(R.string.email2));
                stringBuilder.append(System.getProperty("line.separator"));
                stringBuilder.append(AppUtils.buildFeedbackEmail());
                String string2 = stringBuilder.toString();
                // Uri.encode escapes the subject and body, so line breaks, spaces and '&' stay
                // inside their query values and do not split the mailto URI.
                Uri parse = Uri.parse("mailto:" + MyApplication.context.getString(R.string.email) + "?subject=" + Uri.encode(string) + "&body=" + Uri.encode(string2));
                // SENDTO with mailto data limits the chooser to apps that handle email addresses.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(parse);
                try {
                    personalizationFragment.startActivity(Intent.createChooser(intent, MyApplication.context.getString(R.string.app_name)));
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(MyApplication.context, R.string.toast_email_app_not_found_error, 0).show();
                    return;
                }
            }
            case 1: {
                int i3 = PersonalizationFragment.DEFAULT_INDEX;
                // The floating buttons stay disabled at least until the OwnerAction scheduled
                // below runs 75 ms later.
                personalizationFragment.setFabsEnabled(false);
                Bitmap bitmap;
                loadBitmap:
                {
                    // A custom image that decodes to a bitmap leaves the labelled block through
                    // break. Any exception, or a null result from decoding, falls through to the
                    // bundled background.
                    if (!AppUtils.getThemeImageName().equals("defaultThemeImage")) {
                        try {
                            Uri themeImageUri = AppUtils.getThemeImageUri();
                            ParcelFileDescriptor openFileDescriptor = MyApplication.context.getContentResolver().openFileDescriptor(themeImageUri, "r");
                            bitmap = BitmapFactory.decodeFileDescriptor(openFileDescriptor.getFileDescriptor());
                            openFileDescriptor.close();
                            if (bitmap != null) {
                                break loadBitmap;
                            }
                        } catch (Exception unused2) {
                        }
                    }
                    // Fall back to the bundled background when no custom image could be read
                    bitmapDrawable = (BitmapDrawable) ContextCompat.getDrawable(MyApplication.context, R.drawable.theme_background_repeat);
                    bitmap = bitmapDrawable.getBitmap();
                }
                Matrix matrix = new Matrix();
                // The bitmap is rotated by 90 degrees with filtering, which swaps its sides. For
                // example, 1080x1920 becomes 1920x1080.
                matrix.postRotate(90.0f);
                Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String str = "imagetheme.png";
                // The name is recorded and the rotated bitmap is saved under it before the scroll
                // view background is rebuilt from AppUtils.
                AppUtils.setPersonalization(str);
                AppUtils.saveBitmapToCache(createBitmap, str);
                personalizationFragment.scrollView.setBackground(AppUtils.getThemeBackground(false));
                // The timer emits on the main thread, so OwnerAction can touch views. Adding the
                // subscription to the fragment's disposables lets it be disposed together with the
                // others.
                Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                Disposable observer = timer.subscribe(new OwnerAction(personalizationFragment, 3));
                personalizationFragment.disposables.add(observer);
                return;
            }
            case 2: {
                int i4 = PersonalizationFragment.DEFAULT_INDEX;
                personalizationFragment.setFabsEnabled(false);
                // Only the default name is recorded; no bitmap is written for this action.
                AppUtils.setPersonalization("defaultThemeImage");
                personalizationFragment.scrollView.setBackground(AppUtils.getThemeBackground(false));
                Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                Disposable observer = timer.subscribe(new OwnerAction(personalizationFragment, 4));
                personalizationFragment.disposables.add(observer);
                return;
            }
            case 3: {
                int i5 = PersonalizationFragment.DEFAULT_INDEX;
                personalizationFragment.setFabsEnabled(false);
                // Below API 23 there are no runtime permissions, so 0, the granted value, is
                // assumed.
                if (Build.VERSION.SDK_INT < 23) {
                    checkPermission = 0;
                } else {
                    checkPermission = StoragePermissionChecker.checkPermission((MainActivity) AppUtils.getActivityRef(personalizationFragment).get());
                }
                // A nonzero result means the permission is not granted. The request (code 1) goes
                // through the activity, and the picker is not opened on this path.
                if (checkPermission != 0) {
                    ActivityCompat.requestPermissions((Activity) AppUtils.getActivityRef(personalizationFragment).get(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                } else {
                    personalizationFragment.openGalleryPicker();
                }
                // The timer is scheduled whether the picker opened or permission was requested.
                Completable timer = Completable.timer(75L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                Disposable observer = timer.subscribe(new OwnerAction(personalizationFragment, 5));
                personalizationFragment.disposables.add(observer);
                return;
            }
            default: {
                int i6 = PersonalizationFragment.DEFAULT_INDEX;
                // Disables the whole form rather than only the floating buttons, and keeps the
                // message visible for 2500 ms before OwnerAction 2 runs.
                personalizationFragment.setFormEnabled(false);
                personalizationFragment.messageText.setText(MyApplication.context.getString(R.string.personalization_text8));
                Completable timer = Completable.timer(2500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                Disposable observer = timer.subscribe(new OwnerAction(personalizationFragment, 2));
                personalizationFragment.disposables.add(observer);
                return;
            }
        }
    }
}
