/*
 * Native allocator for WDCodeBarresJNI: allocate() builds a fresh object and allocate(long) builds
 * one around the given native handle, one new object per call.
 */
package fr.pcsoft.wdjava.media;

import fr.pcsoft.wdjava.core.allocation.NativeObjectAllocator;

final class WDCodeBarresJNIFactory implements NativeObjectAllocator<WDCodeBarresJNI> {
    @Override
    public WDCodeBarresJNI allocate() {
        return new WDCodeBarresJNI();
    }

    @Override // fr.pcsoft.wdjava.core.allocation.NativeObjectAllocator
    public WDCodeBarresJNI allocate(long handle) {
        return new WDCodeBarresJNI(handle);
    }
}
