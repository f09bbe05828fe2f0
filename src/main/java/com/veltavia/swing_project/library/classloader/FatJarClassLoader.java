/*
 * Loads classes from library jars kept in a directory named by the manifest, either as plain jar
 * files next to the classes or as entries inside one packed jar. init must run first: it reads the
 * manifest flags, stores the code-source root in rootFile and, for a directory root, collects the
 * lib jars into explodedFatJarLibs. findClass reads the same manifest again on each call, then
 * looks the class up in those jars or passes the packed jar to NestedJarLibReader, and defines the
 * class from the bytes it finds. Failures surface as the unchecked FatJarClassLoaderException.
 */
package com.veltavia.swing_project.library.classloader;

import com.veltavia.swing_project.library.assertion.Assert;
import com.veltavia.swing_project.library.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public class FatJarClassLoader extends ClassLoader {

    private final Logger logger = Logger.createLogger(this);

    /**
     * The leading slash makes Class.getResourceAsStream resolve the name from the classpath root
     * instead of this class's package.
     */
    private static final String MANIFEST_FILE_NAME = "/META-INF/MANIFEST.MF";
    private static final String FAT_JAR_ENABLED = "Fat-Jar-Enabled";
    private static final String FAT_JAR_LIBRARY_DIR = "Fat-Jar-Lib-Dir";

    /**
     * Set only by init, and findClass dereferences it once its manifest checks pass, so init must
     * have got past those same checks before any lookup.
     */
    private File rootFile;
    /**
     * Lib jars found under a directory root, in listing order; findClass searches them in this
     * order and stops at the first match.
     */
    private final List<File> explodedFatJarLibs = new LinkedList<>();

    public void init() {
        try {

            InputStream manifestFileInputStream = FatJarClassLoader.class.getResourceAsStream(FatJarClassLoader.MANIFEST_FILE_NAME);
            if(manifestFileInputStream == null) {
                this.logger.logWarning("Manifest file not found");
                return;
            }

            Manifest manifest = new Manifest(manifestFileInputStream);
            manifestFileInputStream.close();
            Attributes attributes = manifest.getMainAttributes();
            String fatJarEnabled = attributes.getValue(FatJarClassLoader.FAT_JAR_ENABLED);
            // Only a missing value or FALSE in any letter case disables; any other value, such as
            // yes, counts as enabled.
            if(fatJarEnabled == null || fatJarEnabled.equalsIgnoreCase("FALSE")) {
                this.logger.logWarning("Fat-Jar not enabled");
                return;
            }

            String fatJarLibDir = attributes.getValue(FatJarClassLoader.FAT_JAR_LIBRARY_DIR);
            if(fatJarLibDir == null || fatJarLibDir.equals("")) {
                throw new FatJarClassLoaderException("Fat-Jar-Lib-Dir required");
            }

            // The code source location is a file URI for the directory or jar that JarReadTest was
            // loaded from; getSchemeSpecificPart turns file:/app/x.jar into /app/x.jar.
            ProtectionDomain protectionDomain = JarReadTest.class.getProtectionDomain();
            CodeSource codeSource = protectionDomain.getCodeSource();
            URI location = codeSource.getLocation().toURI();
            String path = location.getSchemeSpecificPart();
            this.rootFile = new File(path);

            // A directory root means unpacked classes on disk; otherwise the root itself is opened
            // as a jar file.
            if (this.rootFile.isDirectory()) {
                File fatJarLibDirectory = new File(this.rootFile, fatJarLibDir);
                Assert.isTrue(fatJarLibDirectory.isDirectory(), "Fat-Jar-Lib-Dir is not a directory");
                // File.listFiles guarantees no order, so if two jars hold the same class, which
                // one findClass picks depends on the platform.
                File[] fatJarLibDirFiles = fatJarLibDirectory.listFiles();
                for(File file : fatJarLibDirFiles) {
                    if(file.isFile() && file.getName().endsWith(".jar")) {
                        System.out.println("Found exploded fat jar " + file.getName());
                        this.explodedFatJarLibs.add(file);

                    }
                }
            } else {
                JarFile jarFile = new JarFile(this.rootFile);
                // jar entry names are relative and carry no leading slash
                String fatJarLibJarPrefix = fatJarLibDir.startsWith("/") ? fatJarLibDir.substring(1) : fatJarLibDir;
                Enumeration<JarEntry> enumeration = jarFile.entries();
                while (enumeration.hasMoreElements()) {
                    JarEntry jarEntry = enumeration.nextElement();
                    // This is a plain string prefix test, so lib also matches entries under libs/
                    // or library/.
                    if(jarEntry.getName().startsWith(fatJarLibJarPrefix)) {
                        System.out.println("Found nested fat jar " + jarEntry.getName());
                    }
                }
                jarFile.close();
            }

        }catch (Exception e) {
            e.printStackTrace();
            // Every failure, including the missing-directory exception thrown above, is rewrapped
            // here with the original kept as the cause.
            FatJarClassLoaderException ne = new FatJarClassLoaderException("Error loading class");
            ne.initCause(e);
            throw ne;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {

        // Here a missing manifest is checked with Assert.notNull instead of being logged and
        // skipped as init does.
        try {
            InputStream manifestFileInputStream = FatJarClassLoader.class.getResourceAsStream(MANIFEST_FILE_NAME);
            Assert.notNull(manifestFileInputStream, "Manifest file not found");
            Manifest manifest = new Manifest(manifestFileInputStream);
            manifestFileInputStream.close();
            Attributes attributes = manifest.getMainAttributes();
            String fatJarEnabled = attributes.getValue(FAT_JAR_ENABLED);
            if(fatJarEnabled == null || fatJarEnabled.equalsIgnoreCase("FALSE"))
            {
                logger.logWarning("Fat-Jar not enabled");
                // With fat jar disabled, the class is reported as not found, so
                // ClassLoader.loadClass ends with ClassNotFoundException after the parent also
                // fails.
                throw new ClassNotFoundException(name);
            }
            String fatJarLibDir = attributes.getValue(FAT_JAR_LIBRARY_DIR);
            if(fatJarLibDir == null || fatJarLibDir.equals("")) {
                throw new FatJarClassLoaderException("Fat-Jar-Lib-Dir required");
            }
            // The manifest value gets a leading slash, e.g. lib becomes /lib, so the lookup starts
            // at the classpath root.
            InputStream fatJarLibDirInputStream = FatJarClassLoader.class.getResourceAsStream("/" + fatJarLibDir);
            // This only checks that the directory resolves as a resource; the stream is closed
            // straight away.
            Assert.notNull(fatJarLibDirInputStream, "Invalid Fat-Jar-Lib-Dir:" + fatJarLibDir);
            fatJarLibDirInputStream.close();

            // An empty array marks not-found for the check below, so a class file of zero bytes
            // also counts as missing.
            byte[] classBytes = new byte[0];
            // Unpacked, the lib jars that init found are opened directly; a packed fat jar is read
            // through its nested jars.
            if(this.rootFile.isDirectory()) {
                // Binary name to entry path: a.b.C becomes a/b/C.class, and a nested class a.b.C$D
                // becomes a/b/C$D.class.
                String classEntryName = name.replace('.', '/') + ".class";
                for(File file : this.explodedFatJarLibs) {
                    try(JarFile jarFile = new JarFile(file)) {
                        JarEntry jarEntry = jarFile.getJarEntry(classEntryName);
                        if(jarEntry != null) {
                            classBytes = jarFile.getInputStream(jarEntry).readAllBytes();
                            break;
                        }
                    }
                }
            } else {
                // The outer jar is streamed from its start on every lookup and handed to
                // NestedJarLibReader, which returns the class bytes.
                try(JarInputStream jarInputStream = new JarInputStream(new FileInputStream(this.rootFile))) {
                    classBytes = new NestedJarLibReader(jarInputStream).readClass(name);
                }
            }
            if(classBytes.length == 0) {
                throw new ClassNotFoundException(name);
            }
            // With no ProtectionDomain argument, defineClass gives the class the default domain.
            return defineClass(name, classBytes, 0, classBytes.length);
        }catch(IOException e)
        {
            e.printStackTrace();
            // Only IOException is wrapped here; ClassNotFoundException and runtime exceptions pass
            // through unchanged.
            FatJarClassLoaderException ne = new FatJarClassLoaderException("Error loading class");
            ne.initCause(e);
            throw ne;
        }
    }


    public static void main(String[] args) {

        // Runs init alone, which logs or prints what the manifest and the lib directory yield.
        FatJarClassLoader fatJarClassLoader = new FatJarClassLoader();
        fatJarClassLoader.init();

    }
}
