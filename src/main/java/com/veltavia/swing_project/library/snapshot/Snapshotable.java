/*
 * Contract for types that turn their state into bytes and rebuild an instance from them.
 */
package com.veltavia.swing_project.library.snapshot;

public interface Snapshotable<T> {

    byte[] writeToSnapshot();

    T restoreFromSnapshot(byte[] data);
}
