package com.veltavia.swing_project.library.classloader;

import com.veltavia.swing_project.library.assertion.Assert;
import com.veltavia.swing_project.library.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class FatJarClassLoader extends ClassLoader {

    private final Logger logger = Logger.createLogger(this);
    private static final String MANIFEST_FILE_NAME = "/META-INF/MANIFEST.MF";
    private static final String FAT_JAR_ENABLED    = "Fat-Jar-Enabled";
    private static final String FAT_JAR_LIBRARY_DIR = "Fat-Jar-Lib-Dir";

    /**
     * Reached only after parent delegation fails; the manifest is read again on every call.
     */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {

        try {
            InputStream manifestFileInputStream = getResourceAsStream(MANIFEST_FILE_NAME);
            Assert.notNull(manifestFileInputStream, "Manifest file not found");
            Manifest manifest = new Manifest(manifestFileInputStream);
            Attributes attributes = manifest.getMainAttributes();
            String fatJarEnabled = attributes.getValue(FAT_JAR_ENABLED);
            // A missing attribute or FALSE in any letter case disables loading; any other value
            // enables it.
            if(fatJarEnabled == null || fatJarEnabled.equalsIgnoreCase("FALSE"))
            {
                logger.logWarning("Fat-Jar not enabled");
                throw new ClassNotFoundException(name);
            }
            String fatJarLibDir = attributes.getValue(FAT_JAR_LIBRARY_DIR);
            // An empty value counts as missing.
            if(fatJarLibDir == null || fatJarLibDir.equals("")) {
                throw new FatJarClassLoaderException("Fat-Jar-Lib-Dir required");
            }
            // The manifest value gets a leading slash, e.g. lib becomes /lib.
            InputStream fatJarLibDirInputStream = getResourceAsStream("/" + fatJarLibDir);
            Assert.notNull(fatJarLibDirInputStream, "Invalid Fat-Jar-Lib-Dir:" + fatJarLibDir);
        }catch(IOException e)
        {
            e.printStackTrace();
            // Read failures are rethrown as FatJarClassLoaderException with the IOException as
            // cause.
            FatJarClassLoaderException ne = new FatJarClassLoaderException("Error loading class");
            ne.initCause(e);
            throw ne;
        }
        return null;
    }
}
