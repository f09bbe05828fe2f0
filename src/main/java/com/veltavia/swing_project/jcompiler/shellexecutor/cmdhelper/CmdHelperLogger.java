/*
 * Three logging hooks, one per stream: standard output, standard error and standard input.
 */
package com.veltavia.swing_project.jcompiler.shellexecutor.cmdhelper;

public interface CmdHelperLogger {
    void logStdOut(String logMsg);
    void logStdErr(String logMsg);
    void logStdIn(String logMsg);
}
