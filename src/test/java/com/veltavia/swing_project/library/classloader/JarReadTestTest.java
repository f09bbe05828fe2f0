/*
 * Captures standard output while JarReadTest.main runs with two arguments and then none, and
 * checks each call prints its arguments as a list on its own line, an empty array giving [].
 */
package com.veltavia.swing_project.library.classloader;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.assertEquals;

class JarReadTestTest {

    @Test
    void printsArgumentsAsList() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            JarReadTest.main(new String[]{"a", "b"});
            JarReadTest.main(new String[0]);
        } finally {
            // Restoring standard output in finally keeps later tests printing normally.
            System.setOut(out);
        }
        assertEquals("[a, b]" + System.lineSeparator() + "[]" + System.lineSeparator(), printed.toString());
    }
}
