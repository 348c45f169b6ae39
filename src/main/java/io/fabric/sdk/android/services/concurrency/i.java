/*
 * Declares nothing; g implements it, and g's dependency collection holds values of it.
 */
package io.fabric.sdk.android.services.concurrency;

public interface i {
}
