/*
 * Sets up a group of kits in sorted order. Each kit's start task is linked to the start tasks of
 * the kits it answers b(...) true for, and every kit gets the same callback and IdManager. o() is
 * called on the kits only after all of them are set up, so every link exists first. The
 * single-thread executor is shared through f().
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit framework: starts kits in dependency order.
 */
public class c {
    // One task at a time, so the kits that a kit depends on have finished before it starts.
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final IdManager idManager = new IdManager();

    @SuppressWarnings("unchecked")
    public static c a(Context context, f<?> callback, h<?>... kits) {
        c fabric = new c();
        // Arrays.asList is backed by kits, so sorting reorders the caller's array too; the
        // elements must be Comparable.
        List<h> sorted = Arrays.asList(kits);
        Collections.sort(sorted);
        for (h kit : sorted) {
            // Every pair is tried, a kit with itself included.
            for (h other : sorted) {
                if (kit.b(other)) {
                    kit.startTask.c().add(other.startTask);
                }
            }
            kit.a(context, fabric, callback, fabric.idManager);
        }
        // Runs in the same sorted order as the setup loop.
        for (h kit : sorted) {
            kit.o();
        }
        return fabric;
    }

    public ExecutorService f() {
        return executor;
    }
}
