/*
 * Calls MusicApi's web methods against WebStandIn, which answers from stubs/tracks.tsv. It checks
 * the ids, titles, artwork URLs and stream URLs that come back, and whether a redirect that cannot
 * be resolved gives null or the unresolved URL. A last test builds a FacebookEventLogger, logs one
 * event and reads back the app id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.FacebookSdk;
import com.gameappsdev.scmusic.model.PlaylistObject;
import com.gameappsdev.scmusic.model.TrackObject;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebStandIn;

// Jobs 4 to 9 against the web stand-in, and 12 (whose SDK's web calls the stand-in refuses).
@RunWith(RobolectricTestRunner.class)
public class MusicApiTest {

    @Before
    public void startWebStandIn() throws Exception {
        // Runs before every test; after the first, start returns at once.
        WebStandIn.start();
    }

    private static String ids(List<TrackObject> tracks) {
        return tracks.stream().map(track -> String.valueOf(track.getId())).collect(Collectors.joining(" "));
    }

    @Test
    public void topSongsAreTheDefaultCountrysAsPlaylists() {
        // Sets the default country to DE; the expected songs are the ones that WebStandIn lists
        // for de.
        Locale.setDefault(Locale.GERMANY);
        List<PlaylistObject> playlists = MusicApi.getTopSongs(2);
        TrackObject track = playlists.get(1).getListTrackObjects().get(0);
        // Two entries come back; the second one's only track carries the last, h=170, image URL.
        assertEquals("2 Summer Rain, Paper Planes Home http://img.test/106.jpg?h=170",
                playlists.size() + " " + playlists.get(0).getName() + ", " + track.getTitle() + " " + track.getArtworkUrl());
    }

    @Test
    public void tracksByGenreArePaged() {
        assertEquals("102 106", ids(MusicApi.getTracksByGenre("pop", 1, 5)));
    }

    @Test
    public void searchMatchesTitles() {
        List<TrackObject> tracks = MusicApi.searchTracks("low tide", 0, 10);
        assertEquals("108 109", ids(tracks));
        assertEquals("Low Tide (Extended) http://img.test/109.jpg", tracks.get(1).getTitle() + " " + tracks.get(1).getArtworkUrl());
        // Only 105 may match, so the whole phrase, & included, has to arrive as q.
        assertEquals("105", ids(MusicApi.searchTracks("rain & thunder", 0, 10)));
    }

    @Test
    public void chartTracksComeByPlayCount() {
        // WebStandIn sorts charts by plays, highest first, so 101 comes before 102.
        assertEquals("101 102", ids(MusicApi.getTopTracksByGenre("pop", 1, 2)));
    }

    @Test
    public void streamUrlIsTheRedirectTargetElseNull() {
        // 103 has a media URL to redirect to; 999 is no track, so the answer is 404.
        assertEquals("http://cdn.test/103.mp3", MusicApi.getStreamUrl(103));
        assertNull(MusicApi.getStreamUrl(999));
    }

    @Test
    public void resolvedStreamUrlIsTheRedirectTargetElseTheUnresolvedOne() {
        assertEquals("http://cdn.test/105.mp3", MusicApi.getResolvedStreamUrl(105));
        assertEquals("http://api.soundcloud.com/tracks/999/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID", MusicApi.getResolvedStreamUrl(999));
        // An empty URL, and a URL answered 200 with no Location, both give null.
        assertNull(MusicApi.resolveRedirect(""));
        assertNull(MusicApi.resolveRedirect("http://api.soundcloud.com/tracks.json?q=tide"));
    }

    @Test
    public void facebookEventLoggerLogsAnEvent() {
        // Runs before the logger is built, so the SDK has the application's context.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        FacebookEventLogger logger = new FacebookEventLogger("Player", null, null);
        logger.logEvent("track_played");
        assertEquals("YOUR_FACEBOOK_APP_ID", logger.getApplicationId());
    }
}
