package com.ixlerel.dev361940.app615724;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the detail style, sets the screen's layout, and shows the
 * action bar with an up arrow where a parent screen is reachable.
 */
public abstract class AndromoActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The detail style goes on the theme before the layout is inflated, so the views built
        // from it pick it up.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        // Null when the theme has no action bar; then neither showing nor the up arrow applies.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // CLEAR_TOP brings an existing parent in the task forward and removes the screens above
        // it; this screen then finishes.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            final Intent intent = new Intent().setClassName(this, ParentNavigationHelper.parentClassName(this));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /** The style laid over a detail activity's theme; the app has no background image. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Hook for an ad whose loading was deferred; the ad stand-in defers none. */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    public static class ParentNavigationHelper {

        /** True when the activity names a parent class other than its own. */
        public boolean isParentReachable(Activity activity, String themeName) {
            return parentClassName(activity) != null;
        }

        /**
         * The first name in the array that isn't this activity's own class; null when there is
         * none, including for an empty array. The cast fails for an activity that isn't an
         * AndromoActivity.
         */
        static String parentClassName(Activity activity) {
            for (String className : ((AndromoActivity) activity).getParentClassNamesArray()) {
                if (!className.equals(activity.getClass().getName())) {
                    return className;
                }
            }
            return null;
        }
    }
}
