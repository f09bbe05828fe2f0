/*
 * Opens the packed fixture fat jar as a JarInputStream and checks NestedJarLibReader against it.
 * listJars must name the single nested jar, readClass must return Hello's compiled bytes
 * unchanged, and a manifest without a lib dir must be rejected.
 */
package com.veltavia.swing_project.library.classloader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarInputStream;

import static org.junit.jupiter.api.Assertions.*;

class NestedJarLibReaderTest {

    @TempDir
    Path dir;

    @Test
    void listsNestedJarsAndReadsClass() throws Exception {
        Path fatJar = FatJarFixture.build(this.dir, FatJarFixture.ENABLED, true);
        try(JarInputStream jarInputStream = new JarInputStream(Files.newInputStream(fatJar))) {
            assertArrayEquals(new String[]{"lib/hello.jar"}, new NestedJarLibReader(jarInputStream).listJars());
        }
        // A JarInputStream reads forward only, so each reader gets a new stream.
        try(JarInputStream jarInputStream = new JarInputStream(Files.newInputStream(fatJar))) {
            // These are the same compiler output bytes that were jarred into lib/hello.jar.
            byte[] expected = Files.readAllBytes(this.dir.resolve("hello/fixture/Hello.class"));
            assertArrayEquals(expected, new NestedJarLibReader(jarInputStream).readClass("fixture.Hello"));
        }
    }

    @Test
    void manifestWithoutLibDirIsRejected() throws Exception {
        Path fatJar = FatJarFixture.build(this.dir, "Fat-Jar-Enabled: true\n", true);
        try(JarInputStream jarInputStream = new JarInputStream(Files.newInputStream(fatJar))) {
            // The constructor itself throws, so the manifest is checked as soon as the reader is
            // built.
            FatJarLibReaderException e = assertThrows(FatJarLibReaderException.class, () -> new NestedJarLibReader(jarInputStream));
            assertEquals("Fat-Jar-Lib-Dir required", e.getMessage());
        }
    }
}
