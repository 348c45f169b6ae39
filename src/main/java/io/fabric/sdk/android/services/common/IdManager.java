/*
 * Holds no state; c creates one and passes it to every kit it sets up.
 */
package io.fabric.sdk.android.services.common;

public class IdManager {
}
