/*
 * Walks a list of native modules by index and wraps each one in a new ModuleHolder as it is
 * returned; the list is held by reference, and removal is refused.
 */
package app.bridge3;

import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.List;

public final class NativeModuleIterator implements Iterator, KMappedMarker {
    public int index;
    public final List<NativeModule> modules;

    public NativeModuleIterator(List<? extends NativeModule> modules) {
        this.modules = (List<NativeModule>) modules;
    }

    @Override
    public final boolean hasNext() {
        if (this.index < this.modules.size()) {
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        // The index advances before the get, so a next call past the end still increments it and
        // List.get then throws IndexOutOfBoundsException; because each call makes a fresh holder,
        // two passes give different holders.
        int i = this.index;
        this.index = i + 1;
        return new ModuleHolder(this.modules.get(i));
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
