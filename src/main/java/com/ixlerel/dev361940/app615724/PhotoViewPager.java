package com.ixlerel.dev361940.app615724;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The viewer's pager. */
public class PhotoViewPager extends ViewPager {

    /** A pager action waiting for a page to settle; onPageSelected clears it. */
    Runnable pendingAction;

    /**
     * Inflation from XML calls this two-argument constructor; without it the layout fails.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
