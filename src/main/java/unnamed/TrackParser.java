/*
 * Turns MusicApi's JSON answers into model objects: the top-songs feed into playlists of one track
 * each, and track lists into TrackObjects. Every parser reads its stream to the end through
 * HttpClient.read, which closes it, so a stream serves one parse. A missing key or a wrong type
 * anywhere throws JSONException, and the caller then gets null, never a partial list.
 */
package unnamed;

import com.gameappsdev.scmusic.model.PlaylistObject;
import com.gameappsdev.scmusic.model.TrackObject;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads MusicApi's answers. A body that can't be parsed gives null, as no answer does.
 */
public class TrackParser {

    // The iTunes top-songs RSS JSON: a playlist per entry, holding that song.
    public static ArrayList<PlaylistObject> parsePlaylists(InputStream is) {
        try {
            // A missing entry key gives null, while an empty entry array gives an empty list.
            JSONArray entries = new JSONObject(HttpClient.read(is)).getJSONObject("feed").getJSONArray("entry");
            ArrayList<PlaylistObject> playlists = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                String name = entry.getJSONObject("im:name").getString("label");
                // The last image is the largest.
                JSONArray images = entry.getJSONArray("im:image");
                // With images at h=55 and h=170, index 1 is taken, giving the ?h=170 URL that
                // MusicApiTest expects.
                String artworkUrl = images.getJSONObject(images.length() - 1).getString("label");
                ArrayList<TrackObject> tracks = new ArrayList<>();
                // The song becomes its playlist's only track, under the same name.
                tracks.add(new TrackObject(0, name, artworkUrl));
                playlists.add(new PlaylistObject(name, tracks));
            }
            return playlists;
        } catch (JSONException e) {
            return null;
        }
    }

    // The tracks.json array.
    public static ArrayList<TrackObject> parseTracks(InputStream is) {
        return parseTracks(is, null);
    }

    // The charts JSON: each collection item holds its track.
    public static ArrayList<TrackObject> parseChartTracks(InputStream is) {
        return parseTracks(is, "track");
    }

    // With a trackKey, the tracks are held under it by the items of the body's collection.
    private static ArrayList<TrackObject> parseTracks(InputStream is, String trackKey) {
        try {
            String body = HttpClient.read(is);
            // Without a key the body must itself be an array; an empty body throws here and so
            // gives null.
            JSONArray items = trackKey == null ? new JSONArray(body) : new JSONObject(body).getJSONArray("collection");
            ArrayList<TrackObject> tracks = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                // For charts, {"collection":[{"track":{"id":101,...}}]} gives track 101.
                JSONObject track = trackKey == null ? items.getJSONObject(i) : items.getJSONObject(i).getJSONObject(trackKey);
                // isNull is true for a missing key as well as for a JSON null, so both give a null
                // artwork URL.
                String artworkUrl = track.isNull("artwork_url") ? null : track.getString("artwork_url");
                // id and title must be present; a track lacking either makes the whole result
                // null.
                tracks.add(new TrackObject(track.getLong("id"), track.getString("title"), artworkUrl));
            }
            return tracks;
        } catch (JSONException e) {
            return null;
        }
    }
}
