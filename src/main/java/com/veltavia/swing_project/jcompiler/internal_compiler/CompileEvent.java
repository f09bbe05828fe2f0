package com.veltavia.swing_project.jcompiler.internal_compiler;

/**
 * Tells a CompileListener whether a compilation STARTED or FINISHED.
 */
public record CompileEvent(CompileEventType type) {
}
