/*
 * Prints its command-line arguments as one bracketed, comma-separated line.
 */
package com.veltavia.swing_project.library.classloader;

import java.util.Arrays;

public class JarReadTest {
    public static void main(String[] args){
        // With no arguments this prints [].
        System.out.println( Arrays.toString(args));
    }
}
