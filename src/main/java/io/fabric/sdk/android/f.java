/*
 * Callback for a kit's start: g calls a(Result) on success and a(Exception) on cancel.
 */
package io.fabric.sdk.android;

public interface f<Result> {
    void a(Result result);

    void a(Exception exception);
}
