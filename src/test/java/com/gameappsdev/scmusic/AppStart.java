/*
 * Starts the real activity under Robolectric with its web requests going to WebStandIn. It waits
 * until the adapter holds more than its header, then lays the list out and prints one line per
 * row. The other tests reuse launch, await and rows, so their expected row strings follow the
 * format built here.
 */
package com.gameappsdev.scmusic;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

// The app's start, with Robolectric as its host: mvn -B test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println(String.join("\n", rows(launch())));
    }

    // The launched activity's list, once the top songs are in it.
    static RecyclerView launch() throws Exception {
        // Must run before the activity starts, because it sets the proxy that the fetch goes
        // through; later calls return at once.
        WebStandIn.start();
        // setup() takes the activity through create, start and resume; its content view, the
        // RecyclerView, is the first child of android.R.id.content.
        ViewGroup content = Robolectric.buildActivity(DBFragmentActivity.class).setup().get().findViewById(android.R.id.content);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        // The header alone counts 1, so more means the fetch's result has been posted; even a
        // failed fetch adds the ad row.
        await(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    // Runs the main looper until done holds, for 5 s at most.
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Main-thread work that has been posted, such as AsyncTask results, runs when the
            // looper is idled here.
            shadowOf(getMainLooper()).idle();
        }
    }

    // Lays the list out and reads its rows.
    static List<String> rows(RecyclerView list) {
        // Width is fixed at 480 px, while a height spec of 0 is UNSPECIFIED, so the list can grow
        // to hold its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_playlist_name);
            // A playlist row gives "name - count", such as "Night Drive - 1 music"; the header
            // TextView gives its text; any other row gives [ad].
            rows.add(name != null ? name.getText() + " - " + ((TextView) row.findViewById(R.id.tv_number_music)).getText()
                    : row instanceof TextView ? ((TextView) row).getText().toString() : "[ad]");
        }
        return rows;
    }
}
