/*
 * Unchecked exception the fat-jar class loader throws for setup and lookup failures.
 */
package com.veltavia.swing_project.library.classloader;

public class FatJarClassLoaderException extends RuntimeException {
    public FatJarClassLoaderException(String msg) {
        super(msg);
    }
}
