package com.veltavia.swing_project.library.logger;

/**
 * Warnings go to standard error, prefixed with the owner's class name.
 */
public class Logger {

    private final String ownerName;

    private Logger(String ownerName) {
        this.ownerName = ownerName;
    }

    public static Logger createLogger(Object owner) {
        return new Logger(owner.getClass().getName());
    }

    public void logWarning(String msg) {
        System.err.println("WARNING " + this.ownerName + ": " + msg);
    }
}
