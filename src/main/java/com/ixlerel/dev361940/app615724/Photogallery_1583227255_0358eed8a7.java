/*
 * Shows a grid of photos bundled as app assets and lets the user open one, set it as wallpaper or
 * share it. onCreate sizes square thumbnail cells from the display and hands them to
 * PhotoIndexAdapter, whose view holders report taps to onPhotoSelected and build a long-press
 * menu. In that menu the group id picks the action (1 wallpaper, 3 share) and the item id carries
 * the adapter position, both decoded by onContextItemSelected. Setting a wallpaper first asks for
 * the write-storage permission, keeping the position in pendingPosition for
 * onRequestPermissionsResult, then copies the asset into the public Pictures folder and launches a
 * "set as" chooser on its MediaStore Uri, with WallpaperManager as the last fallback.
 * wallpaperPending links a direct wallpaper set to the broadcast receiver registered in onCreate
 * and unregistered in onDestroy.
 */
package com.ixlerel.dev361940.app615724;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1583227255_0358eed8a7 extends AndromoActivity implements PhotoSelectionListener {

	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter adapter;
	protected RecyclerView recyclerView;

	/**
	 * -1 marks the theme as not yet resolved; onCreate fills it from ThemeHelper only in that
	 * case.
	 */
	int themeId = -1;

	private int selectedIndex = -1;

	/**
	 * Computed in onCreate from the display size; columnWidth becomes the square thumbnail edge
	 * passed to the adapter.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutType = 1;
	
	/**
	 * Static and evaluated once when the class loads; PhotoViewHolder also reads it to decide
	 * whether items get a context menu at all.
	 */
	private static boolean wallpaperEnabled = ! WallpaperPolicy.isDisabled();
	private static boolean shareEnabled = true;

	/**
	 * Set just before a direct WallpaperManager call so the next wallpaper-changed broadcast shows
	 * the success toast; cleared again when that call fails.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
  /**
   * Inner rather than static so it can read and clear the activity's wallpaperPending; a wallpaper
   * change with no pending set from here shows nothing, and each pending set produces at most one
   * toast.
   */
  final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		private WallpaperChangeReceiver() {}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private static AndromoActivity.ParentNavigationHelper navigationHelper = new AndromoActivity.ParentNavigationHelper();
	/**
	 * Item id is the adapter position and group id the action, as added in
	 * PhotoViewHolder.onCreateContextMenu; an id of -1 (no bound position) and unknown groups are
	 * passed to the base class, while groups 1 to 3 are reported as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId != -1) {
			int itemGroup = item.getGroupId();
			switch (itemGroup) {
			case 1:
				if (wallpaperEnabled) {
					// Saving the wallpaper image needs storage access first
					permissionRequestCode = 2;
					// Stored before any permission request so onRequestPermissionsResult can
					// resume with the same photo after the system dialog returns.
					pendingPosition = itemId;
					if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						// When a rationale is due, the permission is requested only if the user
						// presses OK in this dialog; Cancel leaves the wallpaper unset.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									if (which == DialogInterface.BUTTON_POSITIVE) {
										ActivityCompat.requestPermissions(Photogallery_1583227255_0358eed8a7.this,
												new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequestCode);
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							break;
						}
						ActivityCompat.requestPermissions(this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
						break;
					}
					// Permission already granted, so the wallpaper is set straight away.
					setWallpaper(pendingPosition);
				}
				break;
			case 2:
				break;
			case 3:
				if (shareEnabled) {
					shareItem(itemId);
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

int permissionRequestCode;
  private int pendingPosition;
	/**
	 * On API 9 and later, or when WallpaperCompat reports chooser support, the photo is handed to
	 * a "set as" chooser; otherwise the asset stream is written directly through WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if ((wallpaperEnabled) && (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperCompat.supportsSetAsChooser())))) {
			setWallpaperViaChooser(position);
		} else if (wallpaperEnabled) {
			String photoFile = getPhotoAssetPath(position);
			if (photoFile != "") {
				// Raised before setStream so the wallpaper-changed broadcast that follows finds it
				// set.
				wallpaperPending = true;
				try (InputStream is = getResources().getAssets().open(photoFile)) {
					WallpaperManager wm = WallpaperManager.getInstance(this);
					wm.setStream(is);
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	private Uri prepareImageUri(int position, boolean isWallpaper) {
		Uri imageUri = null;
		File targetFile = null;
		String photoFile = getPhotoAssetPath(position);
		String fileName = "";
		String fileExt = ".jpg";
		String titlePrefix = "";

		if (photoFile != "") {
			Uri photoUri = Uri.parse(photoFile);
			if (photoUri != null) {
				fileName = photoUri.getLastPathSegment();
				fileExt = fileName.substring(fileName.lastIndexOf("."));
				if (isWallpaper) {
					titlePrefix = "wallpaper";
					if (fileName != null && ! "".equals(fileName)) {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
						fileName = titlePrefix;
					} else {
						fileName = titlePrefix;
						fileExt = ".jpg";
					}
				} else {
					titlePrefix = "image";
					if (fileName == null || "".equals(fileName)) {
						fileName = titlePrefix;
						fileExt = ".jpg";
					}
				}
				File photoDir = null;
				// API 8 and later use the public Pictures directory; older builds assemble the
				// same location from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Доброе Утро Картинки");
				} else {
					photoDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Доброе Утро Картинки");
				}
				// The folder is created on first use.
				if (! photoDir.exists()) {
					photoDir.mkdirs();
				}

				String targetFilePath = photoDir.getAbsolutePath();
				if (targetFilePath != null) {
					targetFilePath = buildUniqueFilePath(targetFilePath, fileName, fileExt);
				}
				if (targetFilePath != null) {
					imageUri = Uri.parse(targetFilePath);
					if (imageUri != null) {
						targetFile = new File(imageUri.getPath());
					}
				}

				if (targetFile != null) {
					try {
						AssetFileDescriptor photoDescriptor = getResources().getAssets().openFd(photoFile);
						copyAssetToFile(photoDescriptor, targetFile);
						
						// Asks the media scanner to index the copy so getMediaUri can later find
						// it in MediaStore.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// No Uri for a copy that was not written.
						imageUri = null;
					}
				}


			}
		}
		return imageUri;
	}

	/**
	 * Looks up the MediaStore row whose DATA column equals the file's absolute path and returns
	 * its content Uri. The scan started in prepareImageUri runs asynchronously, so when no row
	 * exists yet but the file does, a row holding only the path is inserted and its Uri returned;
	 * otherwise the result is null. The cursor is closed on both branches.
	 */
	private static Uri getMediaUri(Context context, File targetFile) {
		Uri mediaUri = null;
		String targetFilePath = targetFile.getAbsolutePath();
		ContentResolver cr = context.getContentResolver();

		String locationUri = "";
		String[] projection = {MediaStore.Images.Media._ID};
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[] {
				targetFilePath}, null);
		if ((cursor != null) && (cursor.moveToFirst())) {
			long id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			locationUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)).toString();
			if ((locationUri != null) && (!("".equals(locationUri))))
				mediaUri = Uri.parse(locationUri);
		} else if (targetFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, targetFilePath);
			mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return mediaUri;
	}

	private static String buildUniqueFilePath(String photoDir, String fileName, String ext) {
		String prefix = fileName;
		fileName = prefix + ext;
		File testFile = new File(photoDir, fileName);
		for (int i = 0; testFile.exists(); i++) {
			fileName = prefix + (i + 1) + ext;
			testFile = new File(photoDir, fileName);
		}
		return "file://" + photoDir + File.separator + fileName;
	}

	/**
	 * Streams the asset into the target file in 8 KB chunks; any IOException is logged and
	 * rethrown so prepareImageUri can drop the Uri.
	 */
	private static void copyAssetToFile(AssetFileDescriptor photoFd, File targetFile) throws IOException {
		InputStream src = null;
		OutputStream dest = null;
		try {
			byte[] buffer = new byte[8192];
			int nread;

			src = new BufferedInputStream(photoFd.createInputStream());
			dest = new BufferedOutputStream(new FileOutputStream(targetFile));

			while ((nread = src.read(buffer)) != -1)
				dest.write(buffer, 0, nread);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing dest also flushes the buffered output, so the file is only complete after
			// this block.
			try {
				if (src != null)
					src.close();
				if (dest != null)
					dest.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Copies the asset out, turns the copy into a MediaStore Uri and offers it through
	 * ACTION_ATTACH_DATA in a chooser. If no activity handles the chooser, WallpaperCompat's
	 * fallback picker is tried, and failing that the asset is set directly through
	 * WallpaperManager.
	 */
	private void setWallpaperViaChooser(int position) {
		if (wallpaperEnabled) {
			String photoFile = getPhotoAssetPath(position);

			if (photoFile != "") {
				Uri imageUri = prepareImageUri(position, wallpaperEnabled);
				// The chooser needs a MediaStore content Uri rather than a file path; nothing is
				// launched when the copy fails or none can be obtained, and a toast says so.
				Uri mediaUri = imageUri != null ? getMediaUri(this, new File(imageUri.getPath())) : null;
				if (mediaUri != null) {
					Intent intentPhoto = new Intent(Intent.ACTION_ATTACH_DATA);
					intentPhoto.setDataAndType(mediaUri, "image/*");
					intentPhoto.putExtra("mimeType", "image/*");
					// Lets whichever app the user picks read the content Uri without holding
					// storage permission itself.
					intentPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent intent = Intent.createChooser(intentPhoto, getString(R.string.set_as_chooser_title));
					// Required when the chooser might be started outside an existing task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						if (WallpaperCompat.hasFallbackPicker()) {
							WallpaperCompat.openFallbackPicker(this);
						} else {
							try {
								if (photoFile != "") {
									// Same direct path as setWallpaper, so the receiver can
									// confirm success with a toast.
									wallpaperPending = true;
									try (InputStream is = getResources().getAssets().open(photoFile)) {
										WallpaperManager wm = WallpaperManager.getInstance(this);
										wm.setStream(is);
										getActivityTitleForAnalytics();
									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}

								}
							} catch (NullPointerException npe) {
							}
						}
					}

				} else {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}

			}
		}
	}

	/**
	 * Shares the photo straight from the assets through the app's own content provider, whose Uri
	 * path is the asset path; no copy or storage permission is involved. An empty asset path
	 * starts nothing.
	 */
	private void shareItem(int position) {
		Intent intent = null;
		if (shareEnabled) {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/jpeg");
			String photoFile = getPhotoAssetPath(position);
			if (photoFile != "") {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev361940.app615724.provider.FileAssetProvider/" + photoFile));
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			} else {
				intent = null;
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Maps a grid position to "Photogallery_1583227255_0358eed8a7/gallery_0/<name>" using the
	 * photo_files array, or "" when that entry is empty; callers treat "" as nothing to act on.
	 * The position must be inside that array, which is separate from the adapter's index_files
	 * array, so the two must list photos in the same order.
	 */
	private String getPhotoAssetPath(int position) {
		String ret = "";
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1583227255_0358eed8a7_photo_files);
		String photoFile = photoFiles[position];
		if (!"".equals(photoFile)) {
			ret = "Photogallery_1583227255_0358eed8a7/gallery_0/" + photoFile;
		}
		return ret;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1583227255_0358eed8a7_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Opens the detail activity, found by class name, at the tapped position passed as
	 * "index_position"; if the class cannot be loaded the tap does nothing.
	 */
	@Override
	public void onPhotoSelected(int position) {
		try {
			Class cls = Class.forName("com.ixlerel.dev361940.app615724.Photogallery_1583227255_0358eed8a7_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException cnfx) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with unregisterReceiver in onDestroy; both must stay in step or the receiver
		// leaks or unregistering throws.
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, iFilter);

		if (themeId == -1) {
			themeId = ThemeHelper.getThemeId(this);
		}		
		setToolbarTitle(R.string.Photogallery_1583227255_0358eed8a7_activity_title);
		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Takes a third of the shorter display side as the target cell, then rounds the column
			// count up and shrinks cells to fill the width exactly. Example: 1920x1080 gives
			// min(640, 360)=360, 1920/360=5 but 5 < 5.33 so 6 columns, and columnWidth=1920/6=320;
			// 1080x1920 gives 3 columns of 360.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < (double) display.getWidth() / columnWidth) {
				spanCount = spanCount + 1;
			}
			columnWidth = display.getWidth() / spanCount;
		}

		if (recyclerView != null) {
			recyclerView.setHasFixedSize(true);

			switch (layoutType) {
			case 0: {
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			case 1: {
				layoutManager = new GridLayoutManager(this, spanCount);
				break;
			}
			default: {
				layoutManager = new LinearLayoutManager(this);
			}
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity acts as the selection listener, and columnWidth becomes each
			// thumbnail's square size.
			adapter = new PhotoIndexAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(adapter);
		}
		// Loads the content banner now; onDelayedAdLoad repeats the same call later.
		AdBannerLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBannerLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 2:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Supplies one cell per entry of the index_files array, loading each thumbnail from the same
	 * gallery_0 asset folder used by getPhotoAssetPath.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		private PhotoSelectionListener clickListener;
		int indexFilesRes = R.array.Photogallery_1583227255_0358eed8a7_photo_index_files;
		String fileNames[];
		private int thumbSize;
		Resources resources;

		public PhotoIndexAdapter(Context context, int defaultThumbSize, PhotoSelectionListener clickListener) {
			super();
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(indexFilesRes);
			thumbSize = defaultThumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public int getItemCount() {
			return fileNames.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
				String imageQualifiedPath = "Photogallery_1583227255_0358eed8a7/gallery_0/" + fileNames[position];
				ThumbnailTask task = new ThumbnailTask(viewHolder.thumbnail, imageQualifiedPath);
				viewHolder.thumbnail.setTag(imageQualifiedPath);
				BitmapDrawable cachedImage = imageLoader.loadThumbnail(imageQualifiedPath, task);
				if (cachedImage != null) {
					viewHolder.thumbnail.setImageDrawable(cachedImage);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view, thumbSize, clickListener);
		}

		/**
		 * Forwards taps to the selection listener and builds the long-press menu; the menu
		 * listener is attached only when wallpaper or share is enabled.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			private PhotoSelectionListener listener;
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView, int thumbSize, PhotoSelectionListener clickListener) {
				super(itemView);
				listener = clickListener;
				itemView.setOnClickListener(this);
				if ((wallpaperEnabled) || (shareEnabled)) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces each thumbnail to a thumbSize square so the grid cells line up.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public void onClick(View view) {
				if (listener != null) {
					// May be -1 (NO_POSITION) when the holder is no longer bound; the value is
					// passed on unchanged.
					int pos = getAdapterPosition();
					listener.onPhotoSelected(pos);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

}
