/*
 * Value record that pairs an app id and a display name with every package name the app may be
 * installed under. Equality and hashing cover all three fields, so two entries match only when id,
 * name and package list are all equal.
 */
package app.lockscreen;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LockableApp {
    public final String id;
    public final String name;
    public final List packages;

    public LockableApp(String id, String name, List packages) {
        this.id = id;
        this.name = name;
        this.packages = packages;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LockableApp)) {
            return false;
        }
        LockableApp lockableApp = (LockableApp) obj;
        if (!Intrinsics.areEqual(this.id, lockableApp.id) || !Intrinsics.areEqual(this.name, lockableApp.name) || !Intrinsics.areEqual(this.packages, lockableApp.packages)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds id, then name, then packages with multiplier 31, in the same field order as
        // equals. All three fields must be non-null here.
        return this.packages.hashCode() + ((this.name.hashCode() + (this.id.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "LockableApp(id=" + this.id + ", name=" + this.name + ", packages=" + this.packages + ")";
    }
}
