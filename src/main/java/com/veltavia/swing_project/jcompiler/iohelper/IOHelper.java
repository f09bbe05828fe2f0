/*
 * Marker interface with no methods, so it requires nothing of implementers.
 */
package com.veltavia.swing_project.jcompiler.iohelper;

public interface IOHelper {
}
