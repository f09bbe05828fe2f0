package com.veltavia.swing_project.jcompiler.shellexecutor;

/**
 * What a command printed and the exit code it ended with.
 */
public record CommandOutput(String output, int exitCode) {
}
