/*
 * Callback for compile events; filterEvent returns true for every event unless an implementation
 * overrides it.
 */
package com.veltavia.swing_project.jcompiler.internal_compiler;

public interface CompileListener {
    void onEvent(CompileEvent event);
    default boolean filterEvent(CompileEvent compileEvent){
        return true;
    }
}
