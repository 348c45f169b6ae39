/*
 * Holds a track's id, title and artwork URL as read from a web answer, plus an optional image uri.
 */
package com.gameappsdev.scmusic.model;

import android.net.Uri;

public class TrackObject {

    /**
     * Tracks from the top-songs feed get 0, since that feed gives no id.
     */
    private long id;
    private String title;
    private String artworkUrl;
    // The image of a track from the device's library.
    private Uri uri;

    public TrackObject(long id, String title, String artworkUrl) {
        this.id = id;
        this.title = title;
        this.artworkUrl = artworkUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public boolean hasImageFromLibrary() {
        // The constructor leaves uri null, so this is false for tracks built through it.
        return uri != null;
    }

    public Uri getURI() {
        return uri;
    }
}
