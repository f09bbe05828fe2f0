package com.veltavia.swing_project.library.classloader;

/**
 * Unchecked, so reader methods can throw it without declaring it.
 */
public class FatJarLibReaderException extends RuntimeException {
    public FatJarLibReaderException(String msg){
        super(msg);
    }
}
