/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.veltavia.swing_project.jcompiler;

public class JCompilerException extends RuntimeException {
    public JCompilerException(String msg){
        super(msg);
    }
}
