/*
 * An annotation kept at run time, so its class list can be read by reflection while the app runs.
 */
package io.fabric.sdk.android.services.concurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Names the kits that the annotated kit depends on.
@Retention(RetentionPolicy.RUNTIME)
public @interface b {
    Class[] a();
}
