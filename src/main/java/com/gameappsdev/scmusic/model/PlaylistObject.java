/*
 * Holds one playlist's name and tracks or, with the flag set, marks a row that shows an ad
 * instead.
 */
package com.gameappsdev.scmusic.model;

import java.util.ArrayList;

public class PlaylistObject {

    private String name;
    private ArrayList<TrackObject> listTrackObjects;
    /**
     * False unless setNativeAds(true) is called.
     */
    private boolean isNativeAds;

    public PlaylistObject(String name, ArrayList<TrackObject> listTrackObjects) {
        this.name = name;
        // The list is kept as given, not copied, so later changes to it show here.
        this.listTrackObjects = listTrackObjects;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TrackObject> getListTrackObjects() {
        return listTrackObjects;
    }

    public void setListTrackObjects(ArrayList<TrackObject> listTrackObjects) {
        this.listTrackObjects = listTrackObjects;
    }

    public boolean isNativeAds() {
        return isNativeAds;
    }

    public void setNativeAds(boolean isNativeAds) {
        this.isNativeAds = isNativeAds;
    }
}
