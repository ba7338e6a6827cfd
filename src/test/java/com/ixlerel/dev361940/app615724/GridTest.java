/*
 * Checks the photo grid: four cells each get a loaded thumbnail, a second grid reuses the cache,
 * ThumbnailTask scales and sets its image only on a view still tagged for its path, a tap starts
 * the viewer with the position as an extra, and columns and cell width follow the display.
 * Thumbnails load off the main thread, so checks on drawables poll through Screens.waitUntil
 * first. The cache check relies on the static ImageLoader instance outliving the first grid within
 * the test.
 */
package com.ixlerel.dev361940.app615724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    /**
     * The thumbnail view inside the item view that Screens.cell returns.
     */
    private static ImageView thumbnail(Photogallery_1583227255_0358eed8a7 grid, int position) {
        return (ImageView) Screens.cell(grid, position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsOneCellAPhotoWithItsThumbnailLoaded() throws Exception {
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();
        assertEquals(4, ((RecyclerView) grid.findViewById(R.id.recycler)).getChildCount());
        for (int i = 0; i < 4; i++) {
            final ImageView thumbnail = thumbnail(grid, i);
            // The lambda captures this iteration's final local, so each pass waits for its own
            // cell.
            Screens.waitUntil(() -> thumbnail.getDrawable() != null);
            // The index image, 120 px wide, is already smaller than twice the cell: not scaled.
            assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }

        // A second grid takes the thumbnails from the cache at once.
        final ImageView cached = thumbnail(Screens.grid(), 3);
        // The drawable is there straight after setup with no wait, so it came from the cache and
        // not from a task.
        assertNotNull(cached.getDrawable());
        assertNull(cached.getTag());
    }

    @Test
    public void aPhotoIsScaledToItsViewAndSetOnlyWhileTheViewStillWaitsForIt() throws Exception {
        // The first gallery photo, 480 x 360, decoded by both tasks below.
        final String path = "Photogallery_1583227255_0358eed8a7/gallery_0/photo_1.jpg";
        final ImageView rebound = new ImageView(RuntimeEnvironment.getApplication());
        rebound.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // Tagged for another asset, as a rebound view would be, so its task decodes and caches but
        // must not set.
        rebound.setTag("another photo");
        final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
        waiting.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        waiting.setTag(path);
        // One after the other: the rebound view's task is done before the waiting view's.
        new ThumbnailTask(rebound, path).execute();
        new ThumbnailTask(waiting, path).execute();

        Screens.waitUntil(() -> waiting.getDrawable() != null);
        // Still empty: the tag check in onPostExecute kept the image off it.
        assertNull(rebound.getDrawable());
        // 480 x 360 halved once stays at least 100 x 100.
        assertEquals(240, ((BitmapDrawable) waiting.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void tapOnACellOpensTheViewerOnThatPhoto() {
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();
        Screens.cell(grid, 2).performClick();
        final Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1583227255_0358eed8a7_Content.class.getName(), started.getComponent().getClassName());
        // The tapped position travels as the index_position extra; the default of -1 would show it
        // missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void columnsFollowTheDisplay() {
        // 320 x 470 px: a third of 320 is 106, 320 / 106 leaves a rest, so 4 columns of 80.
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();
        assertEquals(4, ((RecyclerView) grid.findViewById(R.id.recycler)).getNumColumns());
        // The display width split evenly over the columns: 320 / 4 = 80.
        assertEquals(80, thumbnail(grid, 0).getLayoutParams().width);
    }
}
