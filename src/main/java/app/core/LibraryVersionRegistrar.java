/*
 * Creates components in one of two ways chosen by kind: any nonzero kind runs a wrapped
 * component's own factory inside a trace section, and kind 0 builds a LibraryVersion from this
 * registrar's name and a string read from the app's Context. The Context comes from the container,
 * and the source's type field chooses the value: target SDK, min SDK, device form factor or
 * installer package. When the data is missing, the value is an empty string, never null.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import app.components.Component;
import app.components.ComponentFactory;
import app.persistence.ComponentContainer;

import app.verses.DispatchHandler;

public final class LibraryVersionRegistrar implements ComponentFactory {
    /**
     * Its cast depends on kind: Component for nonzero kinds, VersionExtractor for 0. A mismatch
     * throws ClassCastException in create.
     */
    public final Object source;
    /**
     * Used as the trace section label for nonzero kinds and as the LibraryVersion name for kind 0.
     */
    public final String name;
    public final int kind;

    public LibraryVersionRegistrar(String name, Object source, int kind) {
        this.kind = kind;
        this.name = name;
        this.source = source;
    }

    @Override
    public final Object create(ComponentContainer container) {
        String installerPackageName;

        int kind = this.kind;
        String name = this.name;
        Object source = this.source;

        switch (kind) {
            default:
                Component component = (Component) source;
                try {
                    // endSection runs in finally, so the section closes even if the factory
                    // throws. Trace sections must begin and end on the same thread.
                    Trace.beginSection(name);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }

            case 0:
                VersionExtractor extractor = (VersionExtractor) source;
                Context context = (Context) container.get(Context.class);
                switch (((DispatchHandler) extractor).type) {
                    case 14:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            installerPackageName = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        installerPackageName = "";
                        break;
                    case 15:
                        ApplicationInfo info = context.getApplicationInfo();
                        // minSdkVersion exists only from API 24, so older devices get "".
                        if (info != null && Build.VERSION.SDK_INT >= 24) {
                            installerPackageName = String.valueOf(info.minSdkVersion);
                            break;
                        }
                        installerPackageName = "";
                        break;
                    case 16:
                        // The first match wins, in the order tv, watch, auto, embedded. Each later
                        // check also needs a minimum API level, so a watch on API 19 yields "".
                        int i = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            installerPackageName = "tv";
                        } else if (i >= 20 && context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            installerPackageName = "watch";
                        } else if (i >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            installerPackageName = "auto";
                        } else if (i >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            installerPackageName = "embedded";
                        } else {
                            installerPackageName = "";
                        }
                        break;
                    default:
                        // A null installer name becomes "" instead of being passed to
                        // FirebaseCommonRegistrar.a.
                        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installer != null) {
                            installerPackageName = FirebaseCommonRegistrar.a(installer);
                            break;
                        }
                        installerPackageName = "";
                        break;
                }
                return new LibraryVersion(name, installerPackageName);
        }
    }
}
