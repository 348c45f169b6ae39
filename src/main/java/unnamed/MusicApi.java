/*
 * Builds request URLs for a SoundCloud track API and the iTunes top-songs RSS feed, opens them
 * through HttpClient and hands the response streams to TrackParser to produce track or playlist
 * lists. Stream-URL lookups go first through resolveRedirect, which makes one request without
 * following redirects and reads the Location header, so callers get the final media address when
 * the server redirects. The list-returning methods return null when the stream cannot be opened,
 * so callers must check for null. The methods are static and share no state besides the TAG
 * constant.
 */
package unnamed;

import android.net.Uri;
import com.gameappsdev.scmusic.model.PlaylistObject;
import com.gameappsdev.scmusic.model.TrackObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class MusicApi implements PlaylistItemSource {
    

    /**
     * Log tag passed to Logger.debug by the query methods.
     */
    public final static String TAG = MusicApi.class.getSimpleName();

    /**
     * Unlike getStreamUrl, this never reads a response body: with no redirect target it returns
     * the unresolved stream URL itself, so the result is never null.
     */
    public static String getResolvedStreamUrl(long songId) {
        final String url = String.format("http://api.soundcloud.com/tracks/%1$s/stream?client_id=%2$s", String.valueOf(songId), "YOUR_SOUNDCLOUD_CLIENT_ID");
        String resolvedUrl = MusicApi.resolveRedirect(url);
        if (StringUtils.isEmpty(resolvedUrl)) {
            return url;
        }
        return resolvedUrl;
    }

    // Returns the redirect target of the given URL, or null if it does not redirect.
    public static String resolveRedirect(String urlData) {
        if (StringUtils.isEmpty(urlData)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlData);
            connection = (HttpURLConnection) url.openConnection();
            // Redirect following is turned off so the 3xx response itself is seen and its Location
            // header can be returned rather than followed.
            connection.setInstanceFollowRedirects(false);
            connection.setReadTimeout(5000);
            // Only 302, 301 and 303 count as redirects; 200 and any other code, including 307, end
            // in null.
            int responseCode = connection.getResponseCode();
            boolean isRedirect = false;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                isRedirect = false;
            } else {
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    isRedirect = true;
                }
            }
            if (isRedirect) {
                return connection.getHeaderField("Location");
            } else {
                return null;
            }
        } catch (MalformedURLException e) {
            // Malformed URLs and I/O failures are printed and fall through to the null return at
            // the end, and the finally block still disconnects.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    public static ArrayList<PlaylistObject> getTopSongs(int limit) {
        // The storefront comes from the default locale's country: for example, Locale.US with
        // limit 25 gives .../us/rss/topsongs/limit=25/json.
        Locale locale = Locale.getDefault();
        String countryCode = "us";
        if (locale != null) {
            countryCode = locale.getCountry();
        }

        String url = String.format("https://itunes.apple.com/%1$s/rss/topsongs/limit=%2$s/json", countryCode, String.valueOf(limit));

        InputStream playlistIs = HttpClient.openStream(url);
        if (playlistIs != null) {
            return TrackParser.parsePlaylists(playlistIs);
        }
        return null;
    }

    public static ArrayList<TrackObject> getTracksByGenre(String genre, int offset, int limit) {
        String query = "http://api.soundcloud.com/tracks.json";
        String param1 = String.format("?client_id=%1$s", "YOUR_SOUNDCLOUD_CLIENT_ID");
        // Uri.encode percent-escapes the genre so spaces or ampersands cannot split the query: for
        // example, "hip hop" becomes "hip%20hop".
        String param2 = String.format("&genres=%1$s", Uri.encode(genre));
        String param3 = String.format("&offset=%1$s&limit=%2$s", String.valueOf(offset), String.valueOf(limit));
        String url = query + param1 + param2 + param3;
        Logger.debug(TAG, "==============>getListTrackObjectsByGenre=" + url);

        InputStream playlistIs = HttpClient.openStream(url);

        if (playlistIs != null) {
            return TrackParser.parseTracks(playlistIs);
        }
        return null;
    }

    /**
     * Same request shape as getTracksByGenre, but the encoded key goes in the q parameter for a
     * free-text search, and offset and limit page through the results.
     */
    public static ArrayList<TrackObject> searchTracks(String key, int offset, int limit) {
        String q = "http://api.soundcloud.com/tracks.json";
        String param1 = String.format("?client_id=%1$s", "YOUR_SOUNDCLOUD_CLIENT_ID");
        String param2 = String.format("&q=%1$s", Uri.encode(key));
        String param3 = String.format("&offset=%1$s&limit=%2$s", String.valueOf(offset), String.valueOf(limit));
        String url = q + param1 + param2 + param3;
        Logger.debug(TAG, "==============>getListTrackObjectsByQuery=" + url);

        InputStream playlistIs = HttpClient.openStream(url);

        if (playlistIs != null) {
            return TrackParser.parseTracks(playlistIs);
        }
        return null;
    }

    public static String getStreamUrl(long songId) {
        String url = String.format("http://api.soundcloud.com/tracks/%1$s/stream?client_id=%2$s", String.valueOf(songId), "YOUR_SOUNDCLOUD_CLIENT_ID");
        String resolvedUrl = MusicApi.resolveRedirect(url);
        // A redirect target wins; otherwise the stream endpoint is fetched as text and read as
        // JSON with an http_mp3_128_url field.
        if (!StringUtils.isEmpty(resolvedUrl)) {
            return resolvedUrl;
        } else {
            String streamInfo = HttpClient.getString(url);
            if (!StringUtils.isEmpty(streamInfo)) {
                // A parse error or a missing field falls back to the unresolved stream URL, and
                // null comes back only when the fetched text counts as empty.
                try {
                    JSONObject urlObj = new JSONObject(streamInfo);
                    return urlObj.getString("http_mp3_128_url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return url;
            }
            return null;
        }
    }

    /**
     * Shortcut for getChartTracks with kind "top".
     */
    public static ArrayList<TrackObject> getTopTracksByGenre(String genre, int offset, int limit) {
        return getChartTracks(genre, "top", offset, limit);
    }

    /**
     * Queries the v2 charts endpoint, prefixing the genre with soundcloud:genres: and sending
     * linked_partitioning=1 on every call; the response goes to TrackParser.parseChartTracks
     * rather than parseTracks.
     */
    public static ArrayList<TrackObject> getChartTracks(String genre, String kind, int offset, int limit) {
        String url = "https://api-v2.soundcloud.com/charts?";
        String param1 = String.format("&kind=%1$s", kind);
        String param2 = String.format("&client_id=%1$s", "YOUR_SOUNDCLOUD_CLIENT_ID");
        String param3 = String.format("&genre=soundcloud:genres:%1$s", Uri.encode(genre));
        String param4 = String.format("&offset=%1$s&limit=%2$s", String.valueOf(offset), String.valueOf(limit));
        String param5 = "&linked_partitioning=1";
        String urlParams = url + param1 + param2 + param3 + param4 + param5;
        Logger.debug(TAG, "==============>getListHotTrackObjectsInGenre=" + urlParams);

        InputStream playlistIs = HttpClient.openStream(urlParams);

        if (playlistIs != null) {
            return TrackParser.parseChartTracks(playlistIs);
        }
        return null;

    }
}
