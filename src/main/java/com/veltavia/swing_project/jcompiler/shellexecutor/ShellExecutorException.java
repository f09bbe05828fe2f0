/*
 * Unchecked exception holding only a message, so throwing it needs no declaration.
 */
package com.veltavia.swing_project.jcompiler.shellexecutor;

public class ShellExecutorException extends RuntimeException {
    public ShellExecutorException(String msg){
        super(msg);
    }
}
