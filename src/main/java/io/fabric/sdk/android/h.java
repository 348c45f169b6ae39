/*
 * Abstract base whose subclasses supply two names, a() and b(), and produce their result in e().
 * The package-private a(Context, c, f, IdManager) stores the collaborators and wraps the context.
 * That call has to come before o(), which reads the stored fabric field to start startTask.
 * Instances order themselves through compareTo, which reads each subclass's dependsOn annotation.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;

import java.io.File;
import java.util.Collection;

public abstract class h<Result> implements Comparable {
    c fabric;
    Context context;
    f<Result> callback;
    g<Result> startTask;
    IdManager idManager;
    
    public h(){
        startTask = new g(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(Object obj) {
        return a((h) obj);
    }

    /**
     * The context kept here is a d built from the given context, b() and the path from s(). q()
     * therefore returns that wrapper rather than the raw context.
     */
    void a(Context context, c fabric, f<Result> callback, IdManager idManager) {
        this.fabric = fabric;
        this.context = new d(context, b(), s());
        this.callback = callback;
        this.idManager = idManager;
    }

    final void o() {
        this.startTask.a(this.fabric.f(), (Void) null);
    }

    protected boolean a_() {
        return true;
    }

    protected void a(Result obj) {
    }

    protected void b(Result obj) {
    }

    protected IdManager p() {
        return this.idManager;
    }

    public Context q() {
        return this.context;
    }
    
    public c r() {
        return this.fabric;
    }

    public abstract String a();

    public abstract String b();

    /**
     * For example, if b() returns "x" on a system whose separator is "/", the path is ".Fabric/x".
     */
    public String s() {
        return ".Fabric" + File.separator + b();
    }
    
    protected abstract Result e();
    
    // A kit sorts after the kits it depends on; annotated kits sort after unannotated ones.
    public int a(h<?> other) {
        // Cases traced: if this depends on other, the result is 1, even when each depends on the
        // other. If only other depends on this, the result is -1. Otherwise an annotated this
        // against an unannotated other gives 1, an unannotated this against an annotated other
        // gives -1, and equal annotation status gives 0.
        if (!b(other)) {
            if (other.b(this)) {
                return -1;
            } else if (t() && !other.t()) {
                return 1;
            } else if (t() || !other.t()) {
                return 0;
            }
            return -1;
        }
        return 1;
    }
    
    /**
     * This is read once for each instance. It is null when the subclass has no such annotation,
     * which is exactly what t() tests.
     */
    final io.fabric.sdk.android.services.concurrency.b dependsOn = getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.b.class);
    
    /**
     * This is true only when this kit is annotated and some class it lists is the same as, or a
     * supertype of, the runtime class of kit.
     */
    boolean b(h kit) {
        if (t()) {
            for (Class cls : this.dependsOn.a()) {
                if (cls.isAssignableFrom(kit.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean t() {
        return this.dependsOn != null;
    }
    
    protected Collection<io.fabric.sdk.android.services.concurrency.i> u() {
        return this.startTask.c();
    }
    
}
