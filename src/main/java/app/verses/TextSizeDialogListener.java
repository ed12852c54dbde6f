/*
 * Handles clicks from dialogs on a ReadingFragment, with the behaviour picked by kind. Kind 0
 * turns the clicked item into a text-size name, stores it and rebuilds the reading adapter when it
 * changed; any other kind starts a DatabaseTask built with 8 on an IO thread and tracks its
 * observer in the fragment's disposables.
 */
package app.verses;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.dialog.SongsLoadTask;
import com.fennovo.assortedverses.utils.MyApplication;
import app.util.AppUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.db.tasks.DatabaseTask;

public final class TextSizeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ReadingFragment fragment;

    public TextSizeDialogListener(ReadingFragment readingFragment, int kind) {
        this.kind = kind;
        this.fragment = readingFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        ReadingFragment readingFragment = this.fragment;
        switch (kind) {
            case 0:
                int code = ReadingFragment.DEFAULT_CODE;
                readingFragment.getClass();
                String size = "small";
                // Items 1 to 4 map to normal, large, x-large and xx-large; item 0 or any other
                // index keeps "small". For example which = 3 gives "x-large".
                switch (which) {
                    case 0:
                        break;
                    case 1:
                        size = "normal";
                        break;
                    case 2:
                        size = "large";
                        break;
                    case 3:
                        size = "x-large";
                        break;
                    case 4:
                        size = "xx-large";
                        break;
                }
                // Nothing is written or rebuilt when the choice equals AppUtils.getTextSize();
                // mode 0 is Context.MODE_PRIVATE, and apply() writes in the background.
                if (!AppUtils.getTextSize().equals(size)) {
                    SharedPreferences.Editor edit = MyApplication.instance.getSharedPreferences("com.example.assortedverses.brazil.textSize", 0).edit();
                    edit.putString("com.example.assortedverses.brazil.textSize", size);
                    edit.apply();
                    readingFragment.setupAdapter();
                }
                // The dialog is dismissed whether or not the size changed.
                dialogInterface.dismiss();
                return;
            default:
                int defaultCode = ReadingFragment.DEFAULT_CODE;
                readingFragment.getClass();
                DatabaseTask fragmentTask = new DatabaseTask(8, readingFragment);
                Completable single = Completable.fromCallable(fragmentTask).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                Completable source = single.observeOn(scheduler);
                SongsLoadTask songsLoadTask = new SongsLoadTask(readingFragment, 4);
                source.subscribe(songsLoadTask);
                // Adding the observer to the fragment's disposables means clearing them disposes
                // it too; add() accepting it requires SongsLoadTask to be a Disposable.
                readingFragment.disposables.add(songsLoadTask);
                return;
        }
    }
}
