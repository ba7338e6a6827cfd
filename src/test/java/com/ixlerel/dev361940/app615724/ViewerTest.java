/*
 * Checks the viewer as a grid tap starts it: it opens on the tapped page with its title and
 * caption and pages to another. The captions item hides captions on every live page, and that
 * state survives recreation. Up starts the grid with CLEAR_TOP and finishes the viewer. Pages are
 * reached through pagerAdapter.fragmentRefs by position, so only positions whose fragment the
 * pager still holds can be inspected.
 */
package com.ixlerel.dev361940.app615724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /** The live page at a position. */
    private static View page(Photogallery_1583227255_0358eed8a7_Content viewer, int position) {
        // Works only for positions whose fragment the pager still holds.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheTappedPhotoAndPagesToAnother() throws Exception {
        final Photogallery_1583227255_0358eed8a7_Content viewer = Screens.viewer(2).get();
        // The position extra from the tap sets the starting page.
        assertEquals(2, viewer.pager.getCurrentItem());
        final View page = page(viewer, 2);
        assertEquals("Blue triangle", text(page, R.id.title));
        assertEquals("A blue triangle on a light background.", text(page, R.id.caption));
        // Title and caption come from the arguments at once; only the image loads off the main
        // thread.
        Screens.waitUntil(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        // No smooth scroll, so the page change is done once the main looper idles.
        viewer.pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Red circle", text(page(viewer, 0), R.id.title));
        assertEquals("A red circle on a light background.", text(page(viewer, 0), R.id.caption));
    }

    @Test
    public void captionsItemHidesCaptionsOnEveryLivePageAndTheStateSurvivesRecreation() {
        final ActivityController<Photogallery_1583227255_0358eed8a7_Content> controller = Screens.viewer(2);
        // Pages 1 to 3 are live around page 2: the current page and one neighbour on each side.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.GONE, page(controller.get(), i).findViewById(R.id.caption_panel).getVisibility());
        }

        // Recreation rebuilds the pages from their arguments, where setCaptionsVisible stored
        // false.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i <= 3; i++) {
            assertEquals(View.GONE, page(controller.get(), i).findViewById(R.id.caption_panel).getVisibility());
        }
        // A second press toggles back to visible.
        assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void upStartsTheGridWhichHasNoUpArrow() {
        final Photogallery_1583227255_0358eed8a7_Content viewer = Screens.viewer(1).get();
        // The viewer names the grid as a parent other than itself, so isParentReachable is true
        // and the up arrow shows.
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        final Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Photogallery_1583227255_0358eed8a7.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP brings an existing grid in the back stack to the top instead of stacking a new
        // one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());

        // The grid has no reachable parent, so its action bar shows no up arrow.
        assertFalse((Screens.grid().getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
