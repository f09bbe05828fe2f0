/*
 * build compiles fixture.Hello with the system compiler and jars it into root/lib/hello.jar. It
 * then either jars the project classes and lib into fat.jar under the given manifest, or copies
 * the classes beside lib and writes META-INF/MANIFEST.MF there, returning the path to put on a
 * classpath.
 */
package com.veltavia.swing_project.library.classloader;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.spi.ToolProvider;
import java.util.stream.Stream;

/**
 * Lays out a fat jar of the project's classes with lib/hello.jar, which holds fixture.Hello
 * compiled here, packed as dir/fat.jar or unpacked in dir/root.
 */
final class FatJarFixture {

    /**
     * Each attribute line ends in a newline, since a manifest's final line is not parsed without
     * one.
     */
    static final String ENABLED = "Fat-Jar-Enabled: true\nFat-Jar-Lib-Dir: lib\n";

    static Path build(Path dir, String manifest, boolean packed) throws Exception {
        Path hello = Files.createDirectories(dir.resolve("hello/fixture"));
        Files.writeString(hello.resolve("Hello.java"), "package fixture; public class Hello {}");
        // No output dir is given, so Hello.class lands beside its source in hello/fixture.
        javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, hello.resolve("Hello.java").toString());
        Path root = Files.createDirectories(dir.resolve("root/lib"));
        jar("--create", "--file", root.resolve("hello.jar"), "-C", dir.resolve("hello"), "fixture/Hello.class");
        Path classes = Path.of(FatJarClassLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path manifestFile = Files.writeString(dir.resolve("MANIFEST.MF"), manifest);
        if(packed) {
            Path fatJar = dir.resolve("fat.jar");
            // Project classes go to the jar root, and "-C dir/root lib" adds lib/hello.jar.
            jar("--create", "--file", fatJar, "--manifest", manifestFile, "-C", classes, ".", "-C", root.getParent(), "lib");
            return fatJar;
        }
        try(Stream<Path> paths = Files.walk(classes)) {
            for(Path path : (Iterable<Path>) paths::iterator) {
                // resolveSibling maps each path under classes to the same relative path under
                // dir/root, since root is dir/root/lib.
                Path target = root.resolveSibling(classes.relativize(path).toString());
                // Skips dirs that already exist, such as dir/root itself. The walk is pre-order,
                // so each copied dir exists before its files.
                if(!Files.isDirectory(target)) {
                    Files.copy(path, target);
                }
            }
        }
        Files.copy(manifestFile, Files.createDirectories(root.resolveSibling("META-INF")).resolve("MANIFEST.MF"));
        return root.getParent();
    }

    /** Sees only the fat jar and the JDK, as java -cp does, so the fat jar's manifest is found. */
    static URLClassLoader isolated(Path fatJar) throws Exception {
        return new URLClassLoader(new URL[]{fatJar.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
    }

    private static void jar(Object... args) {
        String[] jarArgs = Stream.of(args).map(Object::toString).toArray(String[]::new);
        // A nonzero exit from the jar tool aborts the build.
        if(ToolProvider.findFirst("jar").orElseThrow().run(System.out, System.err, jarArgs) != 0) {
            throw new IllegalStateException("jar failed");
        }
    }
}
