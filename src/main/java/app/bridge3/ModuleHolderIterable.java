/*
 * Lets a list of native modules be iterated as ModuleHolders; each iterator call starts a fresh
 * NativeModuleIterator at index 0, so the list can be walked repeatedly.
 */
package app.bridge3;

import com.facebook.react.bridge.ModuleHolder;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.List;

public final class ModuleHolderIterable implements Iterable<ModuleHolder>, KMappedMarker {
    public final List modules;

    public ModuleHolderIterable(List list) {
        this.modules = list;
    }

    @Override
    public final Iterator<ModuleHolder> iterator() {
        return new NativeModuleIterator(this.modules);
    }
}
