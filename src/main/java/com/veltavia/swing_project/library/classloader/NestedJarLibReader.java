/*
 * Reads classes, nested jar names and the manifest from a fat jar through one forward-only
 * JarInputStream, treating every non-directory entry whose name starts with fatJarLibDir as a
 * nested jar. Every method shares that stream, so each readClass or listJars call consumes
 * entries, and a later call sees only what earlier calls left unread.
 */
package com.veltavia.swing_project.library.classloader;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public class NestedJarLibReader extends AbstractFatJarLibReader {

    private JarInputStream jarInputStream;

    public NestedJarLibReader(JarInputStream jarInputStream) {
        this.jarInputStream = jarInputStream;
        // The stream must be assigned before this call, since the overridden readers use it.
        resolveFatJarProperties();
    }

    @Override
    protected byte[] readClass(String className) {
        // For example, "com.example.Foo" becomes "com/example/Foo.class".
        String classEntryName = className.replace('.', '/') + ".class";
        try {
            JarEntry jarEntry;
            // Consumes the stream up to the nested jar that holds the class.
            while ((jarEntry = jarInputStream.getNextJarEntry()) != null) {
                // A plain prefix match, so every file under the directory is parsed as a jar.
                if(!jarEntry.isDirectory() && jarEntry.getName().startsWith(fatJarLibDir)){
                    // Reads the nested jar in place; closing it would close the outer stream.
                    JarInputStream nestedJarInputStream = new JarInputStream(jarInputStream);
                    JarEntry nestedJarEntry;
                    while ((nestedJarEntry = nestedJarInputStream.getNextJarEntry()) != null) {
                        if(nestedJarEntry.getName().equals(classEntryName)) {
                            // Returns only the current entry's bytes, because the nested stream
                            // ends at each entry boundary.
                            return nestedJarInputStream.readAllBytes();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The constructor takes only a message, so the IOException is attached through
            // initCause.
            FatJarLibReaderException ne = new FatJarLibReaderException("Error reading class " + className);
            ne.initCause(e);
            throw ne;
        }
        // An empty array means the class was not found in the entries still unread.
        return new byte[0];
    }

    @Override
    protected String[] listJars() {
        List<String> jars = new LinkedList<>();
        try {
            JarEntry jarEntry;
            while ((jarEntry = jarInputStream.getNextJarEntry()) != null) {
                if(!jarEntry.isDirectory()){
                    if(jarEntry.getName().startsWith(fatJarLibDir)){
                        jars.add(jarEntry.getName());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            FatJarLibReaderException ne = new FatJarLibReaderException("Error listing jars");
            ne.initCause(e);
            throw ne;
        }
        // Full entry names in stream order, prefix included.
        return jars.toArray(new String[jars.size()]);
    }

    @Override
    protected Manifest readManifest(){
        // Taken from the stream's start, so it does not depend on how far reading has advanced;
        // null when the jar has no manifest.
        return jarInputStream.getManifest();
    }
}
