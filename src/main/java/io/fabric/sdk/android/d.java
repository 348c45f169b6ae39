/*
 * Wraps a context so that its files folder is componentPath under the base files folder.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * A kit's context: its files are under the kit's path.
 */
class d extends ContextWrapper {
    private final String componentPath;

    // componentPath names the kit already.
    d(Context base, String componentName, String componentPath) {
        super(base);
        this.componentPath = componentPath;
    }

    @Override
    public File getFilesDir() {
        // For .Fabric/Reports this gives <base files>/.Fabric/Reports, as KitTest checks; mkdirs
        // runs on every call, so the folder is made on first use.
        File dir = new File(super.getFilesDir(), componentPath);
        dir.mkdirs();
        return dir;
    }
}
