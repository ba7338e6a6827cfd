/*
 * Builds one viewer page from its arguments Bundle: newInstance packs the asset path, title,
 * caption and caption visibility, and onCreateView reads them back to fill the views and request
 * the photo. The image comes at once from the shared ImageLoader cache when it is there; otherwise
 * a ThumbnailTask sets it later, but only while the view's tag still names the path. Each caption
 * change is written back into the arguments, so a page rebuilt from them keeps the last state.
 */
package com.ixlerel.dev361940.app615724;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo fitted to the screen, with its title and caption. Its values
 * live in the arguments, since the pager adapter re-creates pages without newInstance.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Keys under which every page value is kept in the arguments Bundle, read back by onCreateView
     * and setCaptionsVisible.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Set only by newInstance; a page the framework re-creates has it null and fetches the
     * singleton in onCreateView.
     */
    private ImageLoader imageLoader;
    /**
     * Held only while the view exists, so setCaptionsVisible may run before onCreateView or after
     * onDestroyView and just record the state.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageLoader loader) {
        final Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);

        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // A plain field, not an argument, so it is lost on re-creation; this is why onCreateView
        // has a fallback.
        fragment.imageLoader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No animation on first build: the panel simply starts in the stored state.
        setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(getActivity());
        }
        final String assetPath = args.getString(ARG_ASSET_PATH);
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // ThumbnailTask compares this tag with its path before setting the result, so the image
        // lands only while the view still shows this path.
        photo.setTag(assetPath);
        // Gives the cached drawable, or null after starting the task, which then sets the image
        // itself.
        final BitmapDrawable cached = imageLoader.loadThumbnail(assetPath, new ThumbnailTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        // A long press opens the activity's context menu.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps later setCaptionsVisible calls off a detached view.
        captionPanel = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Written first and unconditionally, so a page re-created from its arguments shows the
        // latest state, for example hidden after the captions item was pressed.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            if (animate) {
                // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over the platform's
                // short animation time; the visibility below changes at once either way.
                final AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                captionPanel.startAnimation(fade);
            }
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
