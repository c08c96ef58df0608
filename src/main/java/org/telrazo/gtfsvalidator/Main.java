/*
 * Command-line entry that validates one GTFS feed: main checks for a single argument naming an
 * existing path, validate loads every table of it with DefaultFieldValidator, runs every validator
 * over the loaded tables, and main prints each collected notice on its own line.
 */
package org.telrazo.gtfsvalidator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.notice.ValidationNotice;
import org.telrazo.gtfsvalidator.table.FeedLoader;
import org.telrazo.gtfsvalidator.table.GtfsTableContainer;
import org.telrazo.gtfsvalidator.validator.DefaultFieldValidator;
import org.telrazo.gtfsvalidator.validator.ValidatorRunner;

/** Validates a GTFS feed and prints each notice on a line of its own. */
public final class Main {

  private Main() {}

  public static void main(String[] args) throws Exception {
    if (args.length != 1 || !Files.exists(Path.of(args[0]))) {
      System.err.println("Usage: java -jar gtfsvalidator.jar FEED (a GTFS .zip or a folder)");
      // Exit status 2 marks a usage error, and exit also ends the program, so the loop below never
      // sees a bad path.
      System.exit(2);
    }
    for (ValidationNotice notice : validate(Path.of(args[0])).getValidationNotices()) {
      System.out.println(notice);
    }
  }

  /** Loads every file of the feed, then runs every validator on what was loaded. */
  public static NoticeContainer validate(Path feed) throws Exception {
    NoticeContainer noticeContainer = new NoticeContainer();
    List<GtfsTableContainer<?, ?>> containers =
        FeedLoader.load(feed, new DefaultFieldValidator(), noticeContainer);
    ValidatorRunner.run(containers, noticeContainer);
    return noticeContainer;
  }
}
