/*
 * Checks that filterEvent, left at its default in a lambda listener, returns true for both STARTED
 * and FINISHED events.
 */
package com.veltavia.swing_project.jcompiler.internal_compiler;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class CompileListenerTest {

    @Test
    void lambdaListenerAcceptsStartedAndFinished() {
        CompileListener listener = event -> { };
        assertTrue(listener.filterEvent(new CompileEvent(CompileEventType.STARTED)));
        assertTrue(listener.filterEvent(new CompileEvent(CompileEventType.FINISHED)));
    }
}
