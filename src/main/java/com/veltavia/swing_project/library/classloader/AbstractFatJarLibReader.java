/*
 * Reads a fat-jar manifest supplied by a subclass and keeps its lib dir, throwing
 * FatJarLibReaderException when the manifest is missing, fat-jar mode is off, or the lib dir is
 * absent or empty. Subclasses supply the manifest, class bytes and jar list, and must call
 * resolveFatJarProperties before relying on fatJarLibDir.
 */
package com.veltavia.swing_project.library.classloader;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

public abstract class AbstractFatJarLibReader {

    private static final String FAT_JAR_ENABLED = "Fat-Jar-Enabled";
    private static final String FAT_JAR_LIBRARY_DIR = "Fat-Jar-Lib-Dir";

    /**
     * Null until resolveFatJarProperties succeeds; afterwards "/lib" is held as "lib".
     */
    protected String fatJarLibDir;

    protected void resolveFatJarProperties() {
        Manifest manifest = readManifest();
        if(manifest == null) {
            throw new FatJarLibReaderException("Manifest file not found");
        }
        Attributes attributes = manifest.getMainAttributes();
        String fatJarEnabled = attributes.getValue(FAT_JAR_ENABLED);
        // A missing value, or "false" in any letter case, disables; any other value, such as
        // "yes", enables.
        if(fatJarEnabled == null || fatJarEnabled.equalsIgnoreCase("FALSE")) {
            throw new FatJarLibReaderException("Fat-Jar not enabled");
        }
        String libDir = attributes.getValue(FAT_JAR_LIBRARY_DIR);
        if(libDir == null || libDir.equals("")) {
            throw new FatJarLibReaderException("Fat-Jar-Lib-Dir required");
        }
        // jar entry names are relative and carry no leading slash
        this.fatJarLibDir = libDir.startsWith("/") ? libDir.substring(1) : libDir;
    }

    protected abstract byte[] readClass(String className);

    protected abstract String[] listJars();

    protected abstract Manifest readManifest();
}
