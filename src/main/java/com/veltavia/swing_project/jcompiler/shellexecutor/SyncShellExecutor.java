/*
 * Takes a list of command inputs, each with type parameter T, and returns the command outputs from
 * the call itself.
 */
package com.veltavia.swing_project.jcompiler.shellexecutor;

import java.util.List;

public interface SyncShellExecutor {
    <T> List<CommandOutput> exec(List<CommandInput<T>> infoList);
}
