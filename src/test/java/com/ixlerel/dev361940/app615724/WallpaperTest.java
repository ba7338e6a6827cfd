/*
 * Checks set as wallpaper from the grid's context menu entry 0 and from the viewer's menu item.
 * With the storage permission, the asset is copied byte for byte into a folder under the public
 * Pictures directory. A chooser for ACTION_ATTACH_DATA on a MediaStore image Uri then starts, and
 * a second copy in that folder becomes wallpaper1.jpg. Without the permission, the app requests it
 * with code 2, or first shows a rationale dialog when the platform asks for one, and goes on only
 * on a granted result. When no app takes the intent, WallpaperManager sets the photo directly and
 * two change broadcasts give one toast.
 */
package com.ixlerel.dev361940.app615724;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The permission the copy needs; tests grant it on the application shadow.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Asset folder of the gallery photos, joined with a file name below.
     */
    private static final String GALLERY = "Photogallery_1583227255_0358eed8a7/gallery_0/";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder the app copies into, under the public Pictures directory; its name must match
     * exactly.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Доброе Утро Картинки");

    /**
     * Reads the original asset so copies can be compared byte for byte.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(GALLERY + name)) {
            return in.readAllBytes();
        }
    }

    /** The "Set as" chooser the activity started, on a MediaStore Uri of the copy. */
    private static void assertSetAsChooserStarted(Activity activity) {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The Uri comes from MediaStore's external images table, not from a file path.
        assertTrue(setAs.getData().toString().startsWith("content://media/external/images/media/"));
    }

    @Test
    public void withPermissionTheGridCopiesThePhotoAndStartsTheSetAsChooser() throws Exception {
        // Granted before the grid exists, so picking goes straight to the copy with no request.
        shadowOf(app).grantPermissions(STORAGE);
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();

        Screens.pickFromContextMenu(Screens.cell(grid, 0), 0);
        assertSetAsChooserStarted(grid);
        // Cell 0 shows photo_1.jpg, saved under the first name.
        assertArrayEquals(asset("photo_1.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));

        Screens.pickFromContextMenu(Screens.cell(grid, 1), 0);
        assertSetAsChooserStarted(grid);
        // The first copy still exists, so the second takes wallpaper1.jpg rather than overwriting
        // it.
        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
    }

    @Test
    public void withPermissionTheViewerItemSetsTheCurrentPhoto() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        final Photogallery_1583227255_0358eed8a7_Content viewer = Screens.viewer(2).get();

        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertSetAsChooserStarted(viewer);
        // The viewer opened at position 2 copies photo_3.jpg, its current page.
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
    }

    @Test
    public void withoutPermissionTheGridAsksAndGoesOnOnlyWhenGranted() {
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();
        Screens.pickFromContextMenu(Screens.cell(grid, 3), 0);
        final ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        // Code 2 is the one the grid's onRequestPermissionsResult acts on below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // The platform's permission dialog, and nothing after it.
        shadowOf(grid).getNextStartedActivity();
        // Nothing else was started before a result came in.
        assertNull(shadowOf(grid).getNextStartedActivity());

        // A denial, and an empty result such as the platform sends for a cancelled request, both
        // stop without starting anything.
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(grid).getNextStartedActivity());

        // Granted on the shadow as well as in the result, matching the state after a real grant.
        shadowOf(app).grantPermissions(STORAGE);
        grid.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsChooserStarted(grid);
        // The pending pick is carried out only now, after the grant.
        assertTrue(new File(folder, "wallpaper.jpg").exists());
    }

    @Test
    public void theViewerExplainsFirstWhereThePlatformAsksForIt() {
        // Makes shouldShowRequestPermissionRationale return true for the storage permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        final Photogallery_1583227255_0358eed8a7_Content viewer = Screens.viewer(0).get();
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // No request yet, since the rationale comes first.
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        final AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        // Confirming the dialog makes the request with the same code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForSetAsTheWallpaperIsSetFromTheAssetAndToastedOnce() {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, starting an intent no activity resolves fails, as when no app
        // handles Set as.
        shadowOf(app).checkActivities(true);
        final Photogallery_1583227255_0358eed8a7 grid = Screens.grid();

        Screens.pickFromContextMenu(Screens.cell(grid, 2), 0);
        // The asset was decoded and set directly as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // No toast until a change broadcast arrives.
        assertEquals(0, ShadowToast.shownToastCount());

        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two broadcasts, one toast: only the first change is reported.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
