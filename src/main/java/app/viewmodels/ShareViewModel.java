package app.viewmodels;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the gallery image chosen on the share screen, so a recreated screen shows it again.
 */
public class ShareViewModel extends ViewModel {
    public Uri imageUri;
}
