/*
 * Implements CmdHelperLogger with three methods that each return immediately, so every logged
 * stdout, stderr or stdin message is discarded.
 */
package com.veltavia.swing_project.jcompiler.shellexecutor.cmdhelper;

public class FakeCmdHelperLogger implements CmdHelperLogger {
    @Override
    public void logStdOut(String logMsg) {
        return;
    }

    @Override
    public void logStdErr(String logMsg) {
        return;
    }

    @Override
    public void logStdIn(String logMsg) {
        return;
    }
}
