package com.ixlerel.dev361940.app615724;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Starts the screens as the app joins them, and waits for what they load off the main thread. */
final class Screens {

    private Screens() {
    }

    static Photogallery_1583227255_0358eed8a7 grid() {
        // setup runs through resume and visible, so the grid's cells are laid out on return.
        return Robolectric.buildActivity(Photogallery_1583227255_0358eed8a7.class).setup().get();
    }

    /** The grid's cell at a position: the holder's item view. */
    static View cell(Photogallery_1583227255_0358eed8a7 grid, int position) {
        // The position counts laid-out children, not adapter positions; the item view is each
        // child's first child.
        return ((ViewGroup) ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position)).getChildAt(0);
    }

    /** The viewer as a tap on the grid's cell starts it. */
    static ActivityController<Photogallery_1583227255_0358eed8a7_Content> viewer(int position) {
        final Photogallery_1583227255_0358eed8a7 grid = grid();
        // Builds the viewer from the intent the grid actually started, so its extras match a real
        // tap.
        cell(grid, position).performClick();
        final Intent intent = shadowOf(grid).getNextStartedActivity();
        return Robolectric.buildActivity(Photogallery_1583227255_0358eed8a7_Content.class, intent).setup();
    }

    /** Long-presses the view and picks the context menu's entry at that index. */
    static void pickFromContextMenu(View view, int index) {
        assertTrue(view.performLongClick());
        // Idles so the menu dialog shows before an item is picked, and again so the pick's work
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about ten seconds; each round idles the main looper so
        // onPostExecute can run.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held.
        assertTrue(done.getAsBoolean());
    }
}
