/*
 * Starts two dependent kits and one not-ready kit through c.a, with a Plain as the callback. It
 * then checks the order in which the hooks logged, one kit's files folder and the dependency links
 * that were made.
 */
package io.fabric.sdk.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import io.fabric.sdk.android.services.concurrency.b;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Jobs 10 and 11: the kits' order shows in the order their hooks run.
@RunWith(RobolectricTestRunner.class)
public class KitTest {

    /**
     * Shared by all kits and the callback, so its order is the order in which the hooks ran.
     */
    static final List<String> events = new ArrayList<>();

    // Logs its hooks; as a callback, it logs a result as its hook a(result) does.
    static class Kit extends h<String> implements f<String> {
        /**
         * Returned from a_(); false makes the start task cancel itself.
         */
        boolean ready = true;

        @Override
        public String a() {
            return "1.0";
        }

        @Override
        public String b() {
            return getClass().getSimpleName();
        }

        @Override
        protected boolean a_() {
            events.add(b() + ".a_");
            return ready;
        }

        @Override
        protected String e() {
            events.add(b() + ".e");
            // The result is the kit's simple class name, so a(Core) marks Core's result.
            return b();
        }

        @Override
        public void a(String result) {
            // Both the kit's own hook and the Plain callback log here, so each started kit shows
            // a(...) twice.
            events.add("a(" + result + ")");
        }

        @Override
        protected void b(String result) {
            events.add("b(" + result + ")");
        }

        @Override
        public void a(Exception exception) {
            events.add("failed");
        }
    }

    static class Plain extends Kit {
    }

    /**
     * Core's annotation names nothing and Reports' names Core, and the test expects only Reports
     * to be linked to Core's start task.
     */
    @b(a = {})
    static class Core extends Kit {
    }

    @b(a = Core.class)
    static class Reports extends Kit {
    }

    @Test
    public void cSortsKitsAndStartsEachReadyOneThroughItsHooks() throws Exception {
        // The kits are passed as reports, unready, core but still start as Plain, Core, Reports,
        // so the order comes from the sort.
        Reports reports = new Reports();
        Core core = new Core();
        Plain unready = new Plain();
        unready.ready = false;
        // The executor runs one task at a time: the one submitted last ends after the kits' e().
        c.a(RuntimeEnvironment.getApplication(), new Plain(), reports, unready, core).f().submit(() -> { }).get();
        shadowOf(getMainLooper()).idle();
        // a_ runs for all three kits first, in sorted order, and only Core and Reports reach e.
        // Once the looper idles, the unready kit gives b(null) and failed, then each started kit
        // logs a(result) twice.
        assertEquals(Arrays.asList("Plain.a_", "Core.a_", "Reports.a_", "Core.e", "Reports.e", "b(null)", "failed",
                "a(Core)", "a(Core)", "a(Reports)", "a(Reports)"), events);
        // The context from reports.q() is expected to keep its files under .Fabric/Reports in the
        // app's files folder.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".Fabric/Reports"), reports.q().getFilesDir());
        // Only Core's start task is expected in Reports' u().
        assertEquals(Arrays.asList(core.startTask), new ArrayList<>(reports.u()));
    }
}
