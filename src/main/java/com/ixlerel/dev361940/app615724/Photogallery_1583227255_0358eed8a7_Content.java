/*
 * A swipeable viewer pages through photos packaged as app assets, whose file names, titles and
 * captions come from three parallel string-array resources indexed by the same position. The pager
 * adapter builds one PhotoViewerFragment per position and keeps weak references to live fragments,
 * so the caption toggle can reach pages that already exist. Sharing copies the asset into private
 * storage and hands it to a chooser through a file-provider Uri. Setting a wallpaper first obtains
 * storage write permission, then copies the asset to the public Pictures folder, registers it with
 * the media store and offers an attach-data chooser, falling back to a direct WallpaperManager
 * write. A receiver registered in onCreate and unregistered in onDestroy toasts success only while
 * wallpaperPending is set, and caption visibility survives recreation under the "CaptionState"
 * key.
 */
package com.ixlerel.dev361940.app615724;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1583227255_0358eed8a7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * When false, the wallpaper menu entries are removed and every wallpaper path returns without
     * acting.
     */
    private boolean wallpaperEnabled = !WallpaperPolicy.isDisabled();
    private boolean shareEnabled = true;
    /**
     * Decides whether the captions toggle stays in the options menu, and is the caption default
     * when there is no saved state.
     */
    private boolean captionsAvailable = true;

    /**
     * Bound in onCreate to R.id.pager; its pendingAction is cleared on every page selection.
     */
    PhotoViewPager pager;

    PhotoPagerAdapter pagerAdapter;

    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static AndromoActivity.ParentNavigationHelper navigationHelper = new AndromoActivity.ParentNavigationHelper();
    /**
     * Set to 2 before any permission request; onRequestPermissionsResult handles only code 2.
     */
    private int permissionRequestCode;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by the receiver,
     * so the success toast follows only wallpapers this activity set.
     */
    private boolean wallpaperPending = false;

    /**
     * The caption state applied to every page: new fragments get it when created, and the toggle
     * pushes it to cached ones.
     */
    private boolean captionsVisible = captionsAvailable;

    /**
     * Obtained in onCreate and passed to every fragment the adapter creates.
     */
    private ImageLoader imageLoader = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, while onCreate falls back to
            // captionsAvailable only when there is no bundle at all.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
        // Super runs first so the framework stores its own state before the caption flag is added.
        super.onSaveInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", captionsVisible);
        }
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1583227255_0358eed8a7_activity_title);

        // Set here so the value is ready before the adapter below can create fragments;
        // onRestoreInstanceState later reads the same key again.
        captionsVisible =
                savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

        imageLoader = ImageLoader.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Stays registered for the whole activity lifetime and is paired with unregisterReceiver
        // in onDestroy.
        this.registerReceiver(wallpaperChangeReceiver , filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager) findViewById(R.id.pager);

        // margin set on a per dpi basis
        final float marginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());

        // 16 dp converted to pixels, e.g. 32 px at a density of 2.0, then truncated by the int
        // cast.
        pager.setPageMargin((int)marginPx);
        pager.setAdapter(pagerAdapter);
        // The activity receives scroll and selection callbacks so the pages in view keep the
        // current caption state.
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            final Bundle extras = getIntent().getExtras();
            // -1 means no index was given, and a missing extras bundle is treated the same way.
            final int indexPosition = extras != null ? extras.getInt("index_position", -1) : -1;

            if (indexPosition != -1) {
                // false jumps straight to the page without the swipe animation.
                pager.setCurrentItem(indexPosition, false);
            }
        }

        final LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same banner load is repeated in onDelayedAdLoad.
        AdBannerLoader.load(this, adMobLayout, AdSettings.Placement.CONTENT);
	}

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Both item ids are 0, so onContextItemSelected tells entries apart by group id only.
            menu.add(MENU_GROUP_WALLPAPER, MENU_ITEM_WALLPAPER, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(MENU_GROUP_SHARE, MENU_ITEM_SHARE, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The page shown when the entry is chosen; the wallpaper path reads the current page again
        // after the permission step.
        final int currentIndex =  pager.getCurrentItem();
        if (currentIndex != -1){
            switch (item.getGroupId()) {
                case MENU_GROUP_WALLPAPER:
                    if (wallpaperEnabled) {
                        // Does not set the wallpaper here: the permission step calls
                        // setWallpaperFromPosition once write access is held.
                        ensureStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case MENU_GROUP_SHARE:
                    if (shareEnabled) {
                        // Null when sharing is off or the asset copy fails, and then nothing is
                        // started.
                        final Intent intent = createShareChooser(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            // Handled groups report the item as consumed even if no activity was started.
            return true;
        }

        return super.onContextItemSelected(item);
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.set_as_wallpaper:
                // The menu item is removed when wallpaper is disabled, and
                // setWallpaperFromPosition checks the flag again.
                ensureStoragePermission();
                return true;
            case R.id.captions:
                captionsVisible = !captionsVisible;

                final int currentItem = pager.getCurrentItem();

                // Only the current page animates its caption change; the loop below switches the
                // other cached pages without animation.
                setFragmentCaptions(currentItem, captionsVisible, true);

                // toggle all the rest
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // Only fragments still alive are updated; a page recreated later picks up
                    // captionsVisible in getItem.
                    final WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(i);
                    if (reference != null) {
                        cached = reference.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    // Skips the current page, which was already updated with animation above.
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            case R.id.share:
                final Intent intent = createShareChooser(pager.getCurrentItem());
                if (intent != null) {
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void setFragmentCaptions(final int position, final boolean captionsVisible, final boolean animIn) {
        // Out-of-range positions are ignored, e.g. position + 1 from onPageScrolled while on the
        // last page.
        if (position >= 0	&& position < pagerAdapter.getCount()) {
            // instantiateItem returns the fragment the manager already holds for this position or
            // creates one through getItem, so this call can create a page.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(captionsVisible, animIn);
            }
        }
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1583227255_0358eed8a7_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo"; }

	@Override
	public void onStop() {
        super.onStop();
	}

    private void ensureStoragePermission() {
        // Kept in a field so the dialog listener requests with the same code that
        // onRequestPermissionsResult accepts.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears after an earlier denial; only its positive button sends
            // the request, and cancel does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Photogallery_1583227255_0358eed8a7_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                        }
                    }
                });

            } else {
                // Without a rationale the request goes out at once, and the result arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission already held, so the wallpaper is set from the page shown now.
            setWallpaperFromPosition(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Other request codes go to the superclass untouched.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Only the first result is checked because a single permission is requested; an empty
        // result array, as after an interrupted request, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the page shown when the result arrives, not the one shown when the request
            // began.
            setWallpaperFromPosition(pager.getCurrentItem());
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by position; the weak values never keep a destroyed fragment alive, and
         * destroyItem clears them early while the keys stay.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(final FragmentManager fm) {
			super(fm);
		}

        @Override
        public final void destroyItem(final ViewGroup container, final int position, final Object object) {
            // The key stays in the map, and the caption loop treats a cleared reference the same
            // as a missing one.
            super.destroyItem(container, position, object);

            final WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            final Resources res = getResources();
            // The page count is the length of the file-name array, so the title and caption arrays
            // must be at least as long, since getItem indexes them with the same position.
            return res.getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int position) {
            final Fragment result;
            final Resources res = getResources();
            if (res != null) {
                final String[] photoAssets =
                        res.getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_files);
                final String[] photoTitles =
                        res.getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_titles);
                final String[] photoCaptions =
                        res.getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_captions);

                // A null array gives a null fragment; otherwise all three arrays are read at the
                // same position.
                result = (photoAssets != null &&
                        photoTitles != null &&
                        photoCaptions != null
                ) ?
                        PhotoViewerFragment.newInstance(
                                GALLERY_ASSET_DIR + "/gallery_0/" +
                                        photoAssets[position],
                                photoTitles[position],
                                photoCaptions[position],
                                captionsVisible,
                                imageLoader) :
                        null;
            } else {
                result = null;
            }

            return result;
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            // Whether super returns an existing fragment or a new one from getItem, the map is
            // pointed at it and any older reference for the position is cleared.
            final Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) obj;
                final WeakReference<Fragment> oldRef = fragmentRefs.get(position);
                if (oldRef != null) {
                    oldRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return obj;
        }
    }

    @Override
    protected int getDetailOverridesResId() {
        // Unpinned detail styles are swapped for their pinned versions; any other style passes
        // through unchanged.
        int styleResId = super.getDetailOverridesResId();

        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override public String[] getParentClassNamesArray(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final void onPageSelected(final int position) {
        // Any action queued on the pager is dropped once a new page is selected.
        pager.pendingAction = null;

        setFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    public final void onPageScrolled(final int i, final float v, final int pixels) {
        // While swiping, the page on the left (i) and the page coming in (i + 1) both get the
        // current caption state; i + 1 past the end is ignored.
        setFragmentCaptions(i, captionsVisible, false);
        setFragmentCaptions(i + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            // Items are removed from the inflated menu rather than hidden.
            if (!captionsAvailable) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {

            // Share is added in code with the id R.id.share, the same one onOptionsItemSelected
            // handles.
            final MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (mi != null) {
                // Always shown in the toolbar rather than in the overflow menu.
                mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                mi.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(this.wallpaperChangeReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        final LinearLayout adMobLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, adMobLayout, AdSettings.Placement.CONTENT);
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The broadcast also comes for wallpaper changes made elsewhere; the flag limits the
            // toast to changes this activity started.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Cleared so a later, unrelated change does not toast again.
                wallpaperPending = false;
            }
        }
    }

    private void setPhotoAsWallpaper(int currentIndex) {
        if (wallpaperEnabled) {
            final String assetPath = getPhotoAssetPath(currentIndex);
            if (assetPath != "") {
                // Copies the asset to public Pictures as "wallpaper" plus its extension, numbered
                // if taken, e.g. wallpaper1.jpg when wallpaper.jpg exists.
                final Uri resultUri = savePhotoToPictures(currentIndex, wallpaperEnabled);

                final File file = resultUri != null ? new File(resultUri.getPath()) : null;

                // The chooser gets a media-store content Uri instead of the file path; it is null
                // when no copy was made.
                final Uri contentUri = file != null ? findOrInsertMediaUri(this, file) : null;

                if (contentUri != null) {
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Grants the app the user picks access to the content Uri.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    final Intent chooseIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    chooseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooseIntent);
                    } catch (final ActivityNotFoundException e) {
                        // When no app handles attach-data, a fallback picker is tried first, and a
                        // direct write from the asset only if none exists.
                        if (WallpaperCompat.hasFallbackPicker()) {
                            WallpaperCompat.openFallbackPicker(this);
                        } else{
                            try {
                                if (assetPath != "") {
                                    // the receiver confirms success while this flag is set
                                    wallpaperPending = true;
                                    // Reads straight from the packaged asset, not from the copy in
                                    // Pictures.
                                    try (final InputStream photoStream = getResources().getAssets().open(assetPath)) {

                                        // set directly from the asset
                                        WallpaperManager.getInstance(this).setStream(photoStream);

                                        getActivityTitleForAnalytics();
                                    } catch (final IOException ioe) {
                                        // Reset so no success toast follows a failed write.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (final NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                } else {
                    // Shown when the copy or the media-store step gave no Uri.
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Intent createShareIntent(final int photoIndex) {
        Intent result = null;

        if (shareEnabled) {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            final String assetPath = getPhotoAssetPath(photoIndex);
            if (assetPath != "") {
                // The extension keeps its dot, e.g. "sunset.jpg" gives ".jpg".
                final String photoExt = assetPath.substring(assetPath.lastIndexOf("."));
                // A millisecond count plus the extension, so each share writes its own file in
                // private storage.
                final String photoFileName = System.currentTimeMillis() + photoExt;
                final File photoFile = new File(getFilesDir(), photoFileName);
                // Both streams are closed even when the copy fails.
                try (final InputStream photoStream = getAssets().open(assetPath);
                     final FileOutputStream fos = new FileOutputStream(photoFile)) {
                    final byte[] buffer = new byte[1024];
                    int count;
                    // Copies 1024-byte chunks until read reports end of the asset.
                    while ((count = photoStream.read(buffer, 0, 1024)) > 0)
                        fos.write(buffer, 0, count);

                    fos.close();
                    photoStream.close();

                    final Context ctx = getApplicationContext();
                    // The package name plus ".provider" must match the authority of the file
                    // provider declared for this app, or no Uri is produced.
                    final String authority = getPackageName() + ".provider";
                    final Uri resultUri = FileProviderWrapper.getUriForFile(ctx, authority, photoFile);

                    // Lets the receiving app read the file through the provider Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, resultUri);
                    // Set only after both the copy and the Uri succeed; any exception leaves
                    // result null.
                    result = shareIntent;
                } catch (final Exception e) {
                    // sharing is skipped when the copy fails
                }
            }
        }

        return result;
    }

    private Intent createShareChooser(final int photoIndex) {
        Intent result = null;

        if (shareEnabled) {
            final Intent intent = createShareIntent(photoIndex);
            if (intent != null) {
                // The chooser wraps the send intent so the user picks the target app each time.
                result = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return result;
    }

    private String getPhotoAssetPath(int photoIndex) {
        final Resources resources = getResources();
        final String[] photos =
                resources.getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_files);

        // An out-of-range index or an empty file name gives "", which callers treat as no photo.
        if (photoIndex >= 0 && photoIndex < photos.length) {
            if (!"".equals(photos[photoIndex])) {
                return GALLERY_ASSET_DIR + "/gallery_0/" + photos[photoIndex];
            }
        }

        return "";
    }

    private void setWallpaperFromPosition(int position) {
        if (wallpaperEnabled) {
            // The direct write runs only below API 9 when the set-as chooser is unsupported;
            // otherwise the copy-and-chooser path runs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                    !WallpaperCompat.supportsSetAsChooser()
            ) {
                final String wallpaperAsset = getPhotoAssetPath(position);
                if (wallpaperAsset != "") {
                    // the receiver confirms success while this flag is set
                    wallpaperPending = true;

                    // The stream is closed by try-with-resources whether or not setStream
                    // succeeds.
                    try (final InputStream photoStream = getResources().getAssets().open(wallpaperAsset)) {
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        getActivityTitleForAnalytics();
                    } catch (final IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // setPhotoAsWallpaper checks wallpaperEnabled again and has its own direct-write
                // fallback.
                setPhotoAsWallpaper(position);
            }
        }
    }

	private Uri savePhotoToPictures(int photo_num, boolean isWallpaper) {
        String assetPath = getPhotoAssetPath(photo_num);
        if (assetPath != "") {
            // Parsed only to get its last path segment, the asset's file name.
            final Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                String picName = lastPathSegment;
                // The extension is taken with its dot before the branches, e.g. ".png" from
                // "flower.png".
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));

                // Wallpaper copies get the base name "wallpaper", while other copies keep the
                // asset's file name.
                if (isWallpaper) {
                    // we'll set a generic name
                    if (null != lastPathSegment && !"".equals(lastPathSegment)) {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        picName = "wallpaper";
                    } else {
                        picName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (null == lastPathSegment || "".equals(lastPathSegment)) {
                    picName = "image";
                    extension = ".jpg";
                }

                // API 8 and later use the public Pictures directory; older versions build the same
                // path from the external storage root, with the same subfolder name in both.
                File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                        ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                File.separator + "\u0414\u043e\u0431\u0440\u043e\u0435 \u0423\u0442\u0440\u043e \u041a\u0430\u0440\u0442\u0438\u043d\u043a\u0438")
                        : new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
                                + File.separator + "\u0414\u043e\u0431\u0440\u043e\u0435 \u0423\u0442\u0440\u043e \u041a\u0430\u0440\u0442\u0438\u043d\u043a\u0438");
                if (!file.exists()) {
                    // Creates the subfolder and any missing parents on first use.
                    file.mkdirs();
                }

                final String storagePath = file.getAbsolutePath();
                // Takes the first free name, so earlier copies are never overwritten.
                final String uniqueName = storagePath != null ?
                        uniqueFileName(storagePath, picName, extension)
                        : null;

                final Uri resultUri = uniqueName != null ?
                        Uri.parse(uniqueName)
                        : null;

                file = null != resultUri ? new File(resultUri.getPath()) : null;

                if (null != file) {
                    try {
                        // openFd works only for assets stored uncompressed in the package;
                        // otherwise it throws IOException and this method returns null.
                        final AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(assetFileDescriptor, file);

                        // Asks the media scanner to index the new file so galleries list it.
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                        sendBroadcast(intent);
                    } catch (final IOException e) {
                        e.printStackTrace();
                        // no Uri for a copy that was not written
                        return null;
                    }
                }

                return resultUri;
            }
        }

        return null;
	}

    /**
     * Looks for a media-store row whose DATA column equals the file's absolute path and returns
     * its content Uri; with no match it inserts a row if the file exists, or returns null if it
     * does not.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String absolutePath = file.getAbsolutePath();

        // Find the first image stored at this path
        Cursor c =
                context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[]{absolutePath}, null
                );

        // Only the first matching row is used, and the cursor is closed on both branches.
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            c.close();
            // e.g. id 42 gives the images content Uri with "/42" appended.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (c != null) {
            c.close();
        }

        // The new row sets only the DATA path, and insert's result is returned as is.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileName(String directory, String picName, String extension)
    {
        // append a counter to the name until no file with it exists
        String fileName = picName + extension;
        // For "wallpaper" and ".jpg" it tries wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg
        // and so on, stopping at the first name not taken.
        File f = new File(directory, fileName);

        int index = 0;
        while (f.exists()) {
            index++;
            fileName = picName + index + extension;
            f = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

    private static void copyAssetToFile(final AssetFileDescriptor assetDescriptor, final File result) throws IOException
    {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Copies 8 KB blocks through buffered streams until read returns -1.
            final byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(result));
            int read = -1;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();

            // rethrow
            throw ioe;
        } finally {
            // The streams are closed whether the copy succeeds or fails, and a failure while
            // closing is rethrown to the caller.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();

                // rethrow
                throw ioe;
            }
        }
    }

    /**
     * OK and Cancel share one listener, which tells them apart by the button code it receives.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog =
                builder
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, onClickListener)
                        .setNegativeButton(android.R.string.cancel, onClickListener)
                        .create();

        dialog.show();
    }

    /**
     * onContextItemSelected switches on these group ids, not on the item ids, which are both 0.
     */
    private static final int MENU_GROUP_WALLPAPER = 1;
    private static final int MENU_ITEM_WALLPAPER = 0;

    private static final int MENU_GROUP_SHARE = 3;
    private static final int MENU_ITEM_SHARE = 0;

    /**
     * Root asset folder; every photo lives under GALLERY_ASSET_DIR + "/gallery_0/".
     */
    private static final String GALLERY_ASSET_DIR =
            "Photogallery_1583227255_0358eed8a7";
    int lastIndex = -1;
}
