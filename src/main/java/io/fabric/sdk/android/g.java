/*
 * Runs one kit's start as an AsyncTask. kit.a_() decides, before the task is queued, whether it
 * runs at all. kit.e() makes the result on the executor's thread. The kit and then its callback
 * get that result or, on cancel, a null result and a CancellationException naming kit.b().
 */
package io.fabric.sdk.android;

import android.os.AsyncTask;

import io.fabric.sdk.android.services.concurrency.i;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * A kit's start task: its steps are the kit's hooks and callback.
 */
class g<Result> extends AsyncTask<Void, Void, Result> implements i {
    private final h<Result> kit;
    /**
     * Filled by c.a with the start tasks of the kits this one is linked to.
     */
    private final Collection<i> dependencies = new ArrayList<>();

    g(h<Result> kit) {
        this.kit = kit;
    }

    void a(Executor executor, Void... params) {
        executeOnExecutor(executor, params);
    }

    Collection<i> c() {
        return dependencies;
    }

    @Override
    protected void onPreExecute() {
        if (!kit.a_()) {
            // Cancelled before it is queued, the task skips doInBackground and onCancelled gets
            // null, as KitTest's b(null) shows.
            cancel(true);
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        return kit.e();
    }

    @Override
    protected void onPostExecute(Result result) {
        kit.a(result);
        // The kit's own hook always runs before the callback.
        kit.callback.a(result);
    }

    @Override
    protected void onCancelled(Result result) {
        kit.b(result);
        kit.callback.a(new CancellationException(kit.b() + " did not start"));
    }
}
