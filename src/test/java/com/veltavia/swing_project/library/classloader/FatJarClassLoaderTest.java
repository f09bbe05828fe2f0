/*
 * Builds packed and unpacked fat jars with FatJarFixture in a temporary dir and loads
 * FatJarClassLoader afresh through an isolated URLClassLoader, so its manifest lookup finds the
 * fixture's manifest rather than the test classpath's. runMain captures what main prints, and
 * initLoader builds and initializes a loader by reflection. The cases cover a packed jar, an
 * unpacked directory, a manifest without a lib dir, and fat-jar mode turned off.
 */
package com.veltavia.swing_project.library.classloader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URLClassLoader;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class FatJarClassLoaderTest {

    @TempDir
    Path dir;

    @Test
    void packedFatJarLoadsNestedLibClass() throws Exception {
        Path fatJar = FatJarFixture.build(this.dir, FatJarFixture.ENABLED, true);
        assertTrue(runMain(fatJar).contains("Found nested fat jar lib/hello.jar"));
        try(URLClassLoader app = FatJarFixture.isolated(fatJar)) {
            ClassLoader loader = initLoader(app);
            // The platform parent cannot see fixture.Hello, so the fat jar loader itself must have
            // defined it.
            assertSame(loader, loader.loadClass("fixture.Hello").getClassLoader());
            assertThrows(ClassNotFoundException.class, () -> loader.loadClass("fixture.Absent"));
        }
    }

    @Test
    void unpackedDirectoryLoadsLibClass() throws Exception {
        Path root = FatJarFixture.build(this.dir, FatJarFixture.ENABLED, false);
        assertTrue(runMain(root).contains("Found exploded fat jar hello.jar"));
        try(URLClassLoader app = FatJarFixture.isolated(root)) {
            ClassLoader loader = initLoader(app);
            assertSame(loader, loader.loadClass("fixture.Hello").getClassLoader());
        }
    }

    @Test
    void missingLibDirFailsInit() throws Exception {
        Path fatJar = FatJarFixture.build(this.dir, "Fat-Jar-Enabled: true\n", true);
        // A reflective call wraps whatever main throws in InvocationTargetException.
        InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> runMain(fatJar));
        // Names are compared because the exception class came from the isolated loader, a
        // different Class object than the test's.
        assertEquals(FatJarClassLoaderException.class.getName(), e.getCause().getClass().getName());
        assertEquals("Error loading class", e.getCause().getMessage());
        // init wraps the original failure as the cause of its own exception.
        assertEquals("Fat-Jar-Lib-Dir required", e.getCause().getCause().getMessage());
    }

    @Test
    void disabledFatJarLoadsNothing() throws Exception {
        Path fatJar = FatJarFixture.build(this.dir, "Fat-Jar-Enabled: FALSE\nFat-Jar-Lib-Dir: lib\n", true);
        try(URLClassLoader app = FatJarFixture.isolated(fatJar)) {
            ClassLoader loader = initLoader(app);
            // With fat-jar mode off, init only warns, and findClass throws ClassNotFoundException
            // after rereading the manifest.
            assertThrows(ClassNotFoundException.class, () -> loader.loadClass("fixture.Hello"));
        }
    }

    private static ClassLoader initLoader(URLClassLoader app) throws Exception {
        // The class from app differs from the test's FatJarClassLoader, so it is cast only to
        // ClassLoader and init is called by reflection.
        ClassLoader loader = (ClassLoader) app.loadClass(FatJarClassLoader.class.getName()).getConstructor().newInstance();
        loader.getClass().getMethod("init").invoke(loader);
        return loader;
    }

    private static String runMain(Path fatJar) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try(URLClassLoader app = FatJarFixture.isolated(fatJar)) {
            app.loadClass(FatJarClassLoader.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            // Restoring standard output in finally keeps later tests printing normally even when
            // main throws.
            System.setOut(out);
        }
        return printed.toString();
    }
}
