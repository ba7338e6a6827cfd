package com.ixlerel.dev361940.app615724;

/** Told which grid position the user tapped. */
public interface PhotoSelectionListener {
    /**
     * A single abstract method, so a lambda can serve as the listener.
     */
    void onPhotoSelected(int position);
}
