/*
 * Copies the run folder, resolved against the working directory, into a new temp directory and
 * returns that copy. Files.walk visits each directory before its contents, so every parent folder
 * exists before a file is copied into it.
 */
package org.zalvetro.stalker.test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** A temp copy of the project's run/ folder, the game dir a test starts a side in. */
public final class TestRun {
    private TestRun() {
    }

    public static File copy() throws IOException {
        Path source = Paths.get("run");
        Path target = Files.createTempDirectory("stalker-run");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Rebuilding the relative path under target keeps the layout, so run/config/a.cfg
                // becomes target/config/a.cfg.
                Path to = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return target.toFile();
    }
}
