package transformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page animation of the reading and lyrics pagers: a page leaving the screen shrinks to 85% and
 * fades out, the page coming in grows and fades in. The constructor argument is not used (the
 * callers pass null).
 */
public final class CustomPageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public CustomPageTransformer(Object unused) {
    }

    @Override
    public final void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen to the left or right.
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float verticalMargin = page.getHeight() * (1 - scale) / 2;
        float horizontalMargin = page.getWidth() * (1 - scale) / 2;
        // Keeps the shrinking page next to its neighbour instead of leaving a gap.
        page.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
