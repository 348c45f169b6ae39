/*
 * Checks the launcher against the data WebStandIn serves: the first screen, a tap that refills a
 * playlist from the search, and the popup built from the refilled tracks. A last check requires
 * every public int field in g's nested classes to be the id of a resource entry with the field's
 * own name.
 */
package com.gameappsdev.scmusic;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

import hotchemi.android.rate.g;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.PlaylistAdapter.PlaylistViewHolder;

// Jobs 1 to 3 from the app's start, and job 13.
@RunWith(RobolectricTestRunner.class)
public class DBFragmentActivityTest {

    @Test
    public void startShowsTheTopSongsAndAnAd() throws Exception {
        // The header, four top songs of one track each, then the ad row.
        assertEquals("[Top songs, Night Drive - 1 music, Summer Rain - 1 music, Paper Planes Home - 1 music, Low Tide - 1 music, [ad]]",
                AppStart.rows(AppStart.launch()).toString());
    }

    // Taps a row and waits for what it shows next.
    private static PlaylistViewHolder tap(int position, String row) throws Exception {
        // Each tap launches a fresh activity.
        RecyclerView list = AppStart.launch();
        // Lays the list out first, so that a view holder exists at the position.
        AppStart.rows(list);
        ((PlaylistViewHolder) list.findViewHolderForAdapterPosition(position)).rootLayout.performClick();
        // The row changes only after the search result is posted and the adapter is notified.
        AppStart.await(() -> AppStart.rows(list).get(position).equals(row));
        assertEquals(row, AppStart.rows(list).get(position));
        return (PlaylistViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tappingAPlaylistFillsItFromTheSearch() throws Exception {
        // Position 1 is Night Drive, just below the header; its search turns up 3 tracks.
        tap(1, "Night Drive - 3 musics");
    }

    @Test
    public void theMenuButtonListsThePlaylistsTracks() throws Exception {
        // Low Tide is at position 4; its search finds tracks 108 and 109, whose titles the menu
        // shows in that order.
        tap(4, "Low Tide - 2 musics").menuButton.performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("Low Tide, Low Tide (Extended)", menu.getItem(0).getTitle() + ", " + menu.getItem(1).getTitle());
    }

    @Test
    public void rateDialogIdsNameTheLibrarysResources() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("Rate It Now", resources.getString(g.a.rate_dialog_ok));
        // getClasses gives only public nested classes, and getFields only public fields.
        for (Class<?> type : g.class.getClasses()) {
            for (Field id : type.getFields()) {
                assertEquals(id.getName(), resources.getResourceEntryName(id.getInt(null)));
            }
        }
    }
}
