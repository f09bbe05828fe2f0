/*
 * Two lifecycle markers for a compile: one at its start, one at its finish.
 */
package com.veltavia.swing_project.jcompiler.internal_compiler;

public enum CompileEventType {
    STARTED,
    FINISHED
}
