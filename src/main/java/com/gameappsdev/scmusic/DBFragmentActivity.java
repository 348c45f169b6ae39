/*
 * Builds its screen in code, a RecyclerView under a header row. It then fetches the top songs on a
 * worker thread and, back on the main thread, adds them and one ad row to the shared playlists
 * list. onPlaylistClick replaces a playlist's tracks with a search by its name, and onMenuClick
 * shows those tracks' titles in a popup. Every change goes to playlists, which the adapter shows,
 * so each change is followed by notifyDataSetChanged on the main thread.
 */
package com.gameappsdev.scmusic;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gameappsdev.scmusic.model.PlaylistObject;
import com.gameappsdev.scmusic.model.TrackObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import unnamed.MusicApi;
import unnamed.PlaylistAdapter;

/**
 * The launcher: the top songs as playlists, each filled from a search when tapped.
 */
public class DBFragmentActivity extends FragmentActivity implements PlaylistAdapter.PlaylistClickListener {

    /**
     * Caps both the top-songs request and each playlist's search.
     */
    private static final int LIMIT = 10;

    private final ArrayList<PlaylistObject> playlists = new ArrayList<>();
    private PlaylistAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ImageLoader is one per process, so it is set up only on the first onCreate and a later
        // activity reuses it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_rect_music_default)
                .showImageOnFail(R.drawable.ic_rect_music_default).build();
        TextView header = new TextView(this);
        header.setText(R.string.title_top_songs);
        // The header comes first, so the first playlist sits at adapter position 1, as the tests
        // expect.
        adapter = new PlaylistAdapter(this, playlists, Typeface.DEFAULT_BOLD, Typeface.DEFAULT, imageOptions, header);
        adapter.setListener(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);

        new AsyncTask<Void, Void, ArrayList<PlaylistObject>>() {
            @Override
            protected ArrayList<PlaylistObject> doInBackground(Void... params) {
                return MusicApi.getTopSongs(LIMIT);
            }

            @Override
            protected void onPostExecute(ArrayList<PlaylistObject> topSongs) {
                // A failed fetch gives null, and the list then holds only the ad row.
                if (topSongs != null) {
                    playlists.addAll(topSongs);
                }
                // Always added last, even after a failed fetch; its name and tracks are null.
                PlaylistObject nativeAds = new PlaylistObject(null, null);
                nativeAds.setNativeAds(true);
                playlists.add(nativeAds);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void onPlaylistClick(final PlaylistObject playlist) {
        new AsyncTask<Void, Void, ArrayList<TrackObject>>() {
            @Override
            protected ArrayList<TrackObject> doInBackground(Void... params) {
                // The playlist's name is the query; in the tests, Night Drive goes from 1 track to
                // 3.
                return MusicApi.searchTracks(playlist.getName(), 0, LIMIT);
            }

            @Override
            protected void onPostExecute(ArrayList<TrackObject> tracks) {
                // On a failed search the playlist keeps its old tracks and nothing is redrawn.
                if (tracks != null) {
                    playlist.setListTrackObjects(tracks);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    @Override
    public void onMenuClick(View anchor, PlaylistObject playlist) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        for (TrackObject track : playlist.getListTrackObjects()) {
            // One item per track, in list order, titled by the track's title.
            popupMenu.getMenu().add(track.getTitle());
        }
        popupMenu.show();
    }
}
