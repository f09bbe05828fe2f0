/*
 * Unchecked exception that carries only a message string.
 */
package com.veltavia.swing_project.jcompiler.shellexecutor.cmdhelper;

public class CmdHelperException extends RuntimeException {
    public CmdHelperException(String msg){
        super(msg);
    }
}
