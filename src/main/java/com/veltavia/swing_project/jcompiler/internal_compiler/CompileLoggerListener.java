/*
 * Single-method callback that receives compile log information as plain text.
 */
package com.veltavia.swing_project.jcompiler.internal_compiler;

public interface CompileLoggerListener {
    void logCompile(String compileInfo);
}
