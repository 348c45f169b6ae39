/*
 * RecyclerView adapter for a playlist list, with one header row at position 0 followed by one row
 * per entry of playlists, so entry i sits at position i + 1. getItemViewType picks the row kind: 2
 * for the header, 1 for entries flagged as native ads, and 0 for ordinary playlists. Holders apply
 * typefaces or load ads once, when they are created. onBindViewHolder fills only type-0 rows, with
 * the name, the track count and artwork taken from the first track. Row and menu clicks go to
 * whatever listener setListener last stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gameappsdev.scmusic.DBFragmentActivity;
import com.gameappsdev.scmusic.R;
import com.gameappsdev.scmusic.model.PlaylistObject;
import com.gameappsdev.scmusic.model.TrackObject;
import com.gameappsdev.scmusic.view.MaterialIconView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaylistItemSource {

    private DBFragmentActivity activity;
    private PlaylistClickListener listener;
    private Typeface nameTypeface;
    private Typeface countTypeface;
    private ArrayList<PlaylistObject> playlists;
    private LayoutInflater inflater;
    /**
     * The caller supplies this view, and the adapter uses it as the type-2 header row at position
     * 0.
     */
    private final View footerView;
    private DisplayImageOptions imageOptions;
    private final PlaylistStore playlistStore;

    /**
     * The list is stored by reference, so later changes to it reach the adapter and need no new
     * adapter.
     */
    public PlaylistAdapter(DBFragmentActivity activity, ArrayList<PlaylistObject> playlists, Typeface nameTypeface, Typeface countTypeface, DisplayImageOptions imageOptions, View footerView) {
        this.activity = activity;
        this.nameTypeface = nameTypeface;
        this.playlists = playlists;
        this.countTypeface = countTypeface;
        this.footerView = footerView;
        this.imageOptions = imageOptions;
        playlistStore = PlaylistStore.getInstance();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // These view types match getItemViewType: 0 is a playlist row, 1 is a native ad and 2 is
        // the header view.
        if (viewType == 0) {
            View root = inflater.inflate(R.layout.item_playlist, parent, false);
            holder = new PlaylistViewHolder(root);
        } else if (viewType == 1) {
            View root = inflater.inflate(R.layout.item_native_ads, parent, false);
            holder = new NativeAdViewHolder(root);
        } else if (viewType == 2 && footerView != null) {
            holder = new ExtraViewHolder(footerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only playlist rows need binding. Ad holders load their ad in the constructor, and the
        // header carries no per-position data.
        if (getItemViewType(position) == 0) {
            final PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            // Subtract one because position 0 is the header. For example, position 3 shows
            // playlists.get(2).
            final PlaylistObject playlist = playlists.get(position - 1);
            viewHolder.nameView.setText(playlist.getName());
            int count = 0;
            if (playlist.getListTrackObjects() != null) {
                count = playlist.getListTrackObjects().size();
            }
            // Counts of 0 and 1 use the singular format and larger counts use the plural one. For
            // example, 5 tracks give format_number_musics filled with "5".
            String musicCount = count <= 1 ? String.format(activity.getString(R.string.format_number_music), String.valueOf(count)) : String.format(activity.getString(R.string.format_number_musics), String.valueOf(count));
            TrackObject firstTrackObject = null;
            ArrayList<TrackObject> listTrackObjects = playlist.getListTrackObjects();
            if (listTrackObjects != null && listTrackObjects.size() > 0) {
                firstTrackObject = listTrackObjects.get(0);
            }
            // Library images load from the track's URI and other images from its artwork URL. The
            // default drawable covers a missing first track, an empty URL or a null URI.
            if (firstTrackObject != null) {
                if (!firstTrackObject.hasImageFromLibrary()) {
                    String url = firstTrackObject.getArtworkUrl();
                    if (!StringUtils.isEmpty(url)) {
                        if (url.startsWith("http")) {
                            ImageLoader.getInstance().displayImage(url, viewHolder.artworkView, imageOptions);
                        } else {
                            url = "file://" + url;
                            ImageLoader.getInstance().displayImage(url, viewHolder.artworkView, imageOptions);
                        }
                    } else {
                        // The default is set explicitly on every such bind so that a recycled row
                        // does not keep artwork from a previous playlist.
                        viewHolder.artworkView.setImageResource(R.drawable.ic_rect_music_default);
                    }
                } else {
                    Uri uri = firstTrackObject.getURI();
                    if (uri != null) {
                        String url = uri.toString();
                        ImageLoader.getInstance().displayImage(url, viewHolder.artworkView, imageOptions);
                    } else {
                        viewHolder.artworkView.setImageResource(R.drawable.ic_rect_music_default);
                    }
                }
            } else {
                viewHolder.artworkView.setImageResource(R.drawable.ic_rect_music_default);
            }
            viewHolder.countView.setText(musicCount);
            // Both handlers capture this row's playlist and read listener when the click happens.
            // A listener set after binding still receives clicks, and a null listener makes clicks
            // do nothing.
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlaylistClick(playlist);
                    }
                }
            });
            viewHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(viewHolder.menuButton, playlist);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header row. A null list yields zero rows, so the header is not
        // shown either.
        return playlists != null ? playlists.size() + 1 : 0;
    }

    // Position 0 holds the header view; playlists start at position 1.
    @Override
    public int getItemViewType(int position) {
        // Entries flagged as native ads map to type 1 and all other entries to type 0. Position 0
        // never reads the list.
        return position == 0 ? 2 : playlists.get(position - 1).isNativeAds() ? 1 : 0;
    }

    /**
     * Passing null turns off click handling, because both handlers check for null.
     */
    public void setListener(PlaylistClickListener listener) {
        this.listener = listener;
    }

    public class ExtraViewHolder extends RecyclerView.ViewHolder {
        public ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdView adView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            // The ad request is built and sent once, when the holder is created, not each time a
            // position is bound to it.
            adView = itemView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("").build();
            adView.loadAd(adRequest);
        }
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public ImageView artworkView;
        public TextView nameView;
        public TextView countView;
        public RelativeLayout rootLayout;
        public MaterialIconView menuButton;

        /**
         * Typefaces are set here once for each holder, because onBindViewHolder only changes text,
         * images and click handlers.
         */
        public PlaylistViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_playlist_name);
            nameView.setTypeface(nameTypeface);
            countView = itemView.findViewById(R.id.tv_number_music);
            countView.setTypeface(countTypeface);
            menuButton = itemView.findViewById(R.id.img_menu);
            artworkView = itemView.findViewById(R.id.img_playlist);
            rootLayout = itemView.findViewById(R.id.layout_root);
        }
    }

    /**
     * onMenuClick receives the tapped menu button as its anchor view, together with the row's
     * playlist.
     */
    public interface PlaylistClickListener {
        void onPlaylistClick(PlaylistObject playlist);

        void onMenuClick(View anchor, PlaylistObject playlist);
    }

    public static final String TAG = PlaylistAdapter.class.getSimpleName();
}
