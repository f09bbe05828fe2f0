/*
 * Checked exception, being an IOException, so callers must catch or declare it.
 */
package com.veltavia.swing_project.jcompiler.iohelper;

import java.io.IOException;

public class IOHelperException extends IOException {
    public IOHelperException(String msg){
        super(msg);
    }
}
