package com.veltavia.swing_project.jcompiler.shellexecutor;

/**
 * The command line to run and the payload that goes with it.
 */
public record CommandInput<T>(String commandLine, T payload) {
}
