/*
 * Tests Main.validate end to end: the notices for the resource folder feed, as strings in order,
 * must equal expected-notices.txt line by line, and a zip built from the same files must give the
 * same list.
 */
package org.telrazo.gtfsvalidator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the program's own start on the example feed of the test resources. */
class MainTest {

  private static Path resource(String name) throws Exception {
    return Path.of(MainTest.class.getResource("/" + name).toURI());
  }

  private static List<String> noticeLines(Path feed) throws Exception {
    // Turns each notice into its toString, so the comparison covers notice order and every printed
    // detail.
    return Main.validate(feed).getValidationNotices().stream()
        .map(Object::toString)
        .collect(Collectors.toList());
  }

  @Test
  void exampleFeedGivesTheExpectedNotices() throws Exception {
    assertEquals(
        Files.readAllLines(resource("expected-notices.txt")), noticeLines(resource("feed")));
  }

  @Test
  void zippedFeedGivesTheSameNotices(@TempDir Path tempDir) throws Exception {
    Path folder = resource("feed");
    Path zip = tempDir.resolve("feed.zip");
    try (FileSystem zipFileSystem =
            FileSystems.newFileSystem(URI.create("jar:" + zip.toUri()), Map.of("create", "true"));
        Stream<Path> files = Files.list(folder)) {
      // Copies the folder's top level only; a subfolder would arrive as an empty directory.
      for (Path file : (Iterable<Path>) files::iterator) {
        Files.copy(file, zipFileSystem.getPath(file.getFileName().toString()));
      }
    }
    // Compares with the folder run rather than the expected file, so this test checks only that
    // both inputs read alike.
    assertEquals(noticeLines(folder), noticeLines(zip));
  }
}
