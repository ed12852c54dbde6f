/*
 * Wraps a verse read in a Callable: call() passes first, second and third, in that order, to
 * readVerses on a new BibleReader and returns its result.
 */
package app.listeners;

import com.fennovo.assortedverses.activities.ShareActivity;

import bible.BibleReader;

import java.util.concurrent.Callable;

public final class ShareTextCallable implements Callable {
    public final ShareActivity activity;
    public final String first;
    public final String second;
    public final String third;

    public ShareTextCallable(ShareActivity activity, String first, String second, String third) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() {
        return new BibleReader().readVerses(first, second, third);
    }
}
