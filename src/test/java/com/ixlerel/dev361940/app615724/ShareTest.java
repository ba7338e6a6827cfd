/*
 * Checks sharing from both screens: the grid's context menu, and the viewer's share item or
 * context menu, each start an ACTION_SEND chooser. The chooser's stream Uri reads back byte for
 * byte as the asset, with type image/jpeg. The grid's Uri goes to FileAssetProvider and the
 * viewer's to the authority ending in .provider; a Uri for a name that does not exist fails with
 * FileNotFoundException.
 */
package com.ixlerel.dev361940.app615724;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Opening through the resolver goes through the registered provider, as a receiving app would.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Takes the stream and closes it once it has been read to the end.
     */
    private static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    /** Checks the share chooser the activity started, and gives the Uri it carries. */
    private Uri sharedUri(Activity activity, String photo) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each share must be
        // checked in the order it was started.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Comparing bytes shows the provider serves the asset's data unchanged.
        assertArrayEquals(read(activity.getAssets().open("Photogallery_1583227255_0358eed8a7/gallery_0/" + photo)),
                read(resolver.openInputStream(uri)));
        assertEquals("image/jpeg", resolver.getType(uri));
        return uri;
    }

    @Test
    public void theGridSharesThePhotoFromTheAssets() throws Exception {
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();
        // Index 1 of a cell's context menu is share; WallpaperTest uses index 0 for wallpaper.
        Screens.pickFromContextMenu(Screens.cell(grid, 1), 1);
        sharedUri(grid, "photo_2.jpg");

        // An asset path that does not exist surfaces as FileNotFoundException from openAssetFile.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.parse("content://com.ixlerel.dev361940.app615724.provider.FileAssetProvider/Photogallery_1583227255_0358eed8a7/gallery_0/none.jpg")));
    }

    @Test
    public void theViewerSharesACopyOfTheCurrentPhoto() throws Exception {
        final Photogallery_1583227255_0358eed8a7_Content viewer = Screens.viewer(3).get();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        final Uri uri = sharedUri(viewer, "photo_4.jpg");
        // The viewer's Uri uses the .provider authority, not the one named after
        // FileAssetProvider.
        assertTrue(uri.toString().startsWith("content://com.ixlerel.dev361940.app615724.provider/"));

        // A long press on the photo offers the same share.
        Screens.pickFromContextMenu(viewer.pagerAdapter.fragmentRefs.get(3).get().getView().findViewById(R.id.photo), 1);
        // A second chooser for the same photo; the first was already taken off the queue.
        sharedUri(viewer, "photo_4.jpg");

        // A name with no file behind the .provider authority fails the same way.
        assertThrows(FileNotFoundException.class,
                () -> resolver.openInputStream(Uri.parse("content://com.ixlerel.dev361940.app615724.provider/none.jpg")));
    }
}
