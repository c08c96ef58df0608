/*
 * Reads a whole feed. Every non-abstract table descriptor class of this package is found on the
 * class path and created. Then each descriptor's file is opened in the folder or zip and handed to
 * TableLoader, with a missing file passed as a null stream. The result has one container per
 * descriptor, in file-name order.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.reflect.ClassPath;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.validator.GtfsFieldValidator;

/** Loads every GTFS file of a feed, a .zip or a folder, through the descriptors of this package. */
public final class FeedLoader {

  private FeedLoader() {}

  /** Every concrete table descriptor of this package, in file name order. */
  public static List<GtfsTableDescriptor<?>> createTableDescriptors() throws IOException {
    List<GtfsTableDescriptor<?>> descriptors = new ArrayList<>();
    for (ClassPath.ClassInfo classInfo :
        ClassPath.from(FeedLoader.class.getClassLoader())
            .getTopLevelClasses(FeedLoader.class.getPackageName())) {
      Class<?> clazz = classInfo.load();
      if (GtfsTableDescriptor.class.isAssignableFrom(clazz)
          && !Modifier.isAbstract(clazz.getModifiers())) {
        try {
          descriptors.add((GtfsTableDescriptor<?>) clazz.getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
          // One descriptor that cannot be created stops the whole load.
          throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
      }
    }
    // Sorting makes the order independent of class path scanning, so containers and loading
    // notices follow file names.
    descriptors.sort(Comparator.comparing(GtfsTableDescriptor::gtfsFilename));
    return descriptors;
  }

  /** Loads the feed's files, one container for each descriptor, present or missing. */
  public static List<GtfsTableContainer<?, ?>> load(
      Path feed, GtfsFieldValidator fieldValidator, NoticeContainer noticeContainer)
      throws IOException {
    if (Files.isDirectory(feed)) {
      return loadFolder(feed, fieldValidator, noticeContainer);
    }
    // Any path that is not a folder is opened as a zip file system, which is closed once every
    // table is loaded.
    try (FileSystem zip = FileSystems.newFileSystem(feed)) {
      return loadFolder(zip.getPath("/"), fieldValidator, noticeContainer);
    }
  }

  private static List<GtfsTableContainer<?, ?>> loadFolder(
      Path folder, GtfsFieldValidator fieldValidator, NoticeContainer noticeContainer)
      throws IOException {
    List<GtfsTableContainer<?, ?>> containers = new ArrayList<>();
    for (GtfsTableDescriptor<?> descriptor : createTableDescriptors()) {
      Path file = folder.resolve(descriptor.gtfsFilename());
      // A folder named like the file counts as missing.
      if (Files.isRegularFile(file)) {
        try (InputStream in = Files.newInputStream(file)) {
          containers.add(TableLoader.load(descriptor, in, fieldValidator, noticeContainer));
        }
      } else {
        containers.add(TableLoader.load(descriptor, null, fieldValidator, noticeContainer));
      }
    }
    return containers;
  }
}
