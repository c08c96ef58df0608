/*
 * Turns one GTFS file's stream into a table container in three stages. A null stream gives a
 * MISSING_FILE container, a header lacking any required column gives INVALID_HEADERS after every
 * such column is reported, and otherwise every row becomes an entity. Rows come from a univocity
 * CsvParser; a single builder from the descriptor is cleared and refilled per row by the field
 * loaders, which read cells through a RowParser holding the row, its number and the field
 * validator.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableMap;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.MissingRequiredColumnNotice;
import org.telrazo.gtfsvalidator.notice.MissingRequiredFileNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;
import org.telrazo.gtfsvalidator.validator.GtfsFieldValidator;

/** Loads one GTFS file into the table container of its descriptor. */
public final class TableLoader {

  private TableLoader() {}

  /**
   * Reads the header and every row of the file, one entity a row, and makes the container.
   *
   * @param csvInputStream the file's content, or null when the feed lacks the file
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static GtfsTableContainer<?, ?> load(
      GtfsTableDescriptor<?> descriptor,
      @Nullable InputStream csvInputStream,
      GtfsFieldValidator fieldValidator,
      NoticeContainer noticeContainer) {
    String filename = descriptor.gtfsFilename();
    // An absent optional file adds no notice, but the caller still gets a container in both cases.
    if (csvInputStream == null) {
      if (descriptor.isRequired()) {
        noticeContainer.addValidationNotice(new MissingRequiredFileNotice(filename));
      }
      return descriptor.createContainerForInvalidStatus(TableStatus.MISSING_FILE);
    }
    CsvParserSettings settings = new CsvParserSettings();
    // The descriptor's limit, or -1 when it gives none.
    settings.setMaxCharsPerColumn(descriptor.maxCharsPerColumn().orElse(-1));
    // Accepts \n, \r or \r\n as the file uses them, not one fixed separator.
    settings.setLineSeparatorDetectionEnabled(true);
    // Cells reach the field validator as written, white space included.
    settings.setIgnoreLeadingWhitespaces(false);
    settings.setIgnoreTrailingWhitespaces(false);
    CsvParser csvParser = new CsvParser(settings);
    csvParser.beginParsing(csvInputStream, StandardCharsets.UTF_8);
    // An empty file yields null here; it becomes a header with no columns, so every required
    // column is then reported missing.
    String[] headerRow = csvParser.parseNext();
    CsvHeader header = new CsvHeader(headerRow == null ? new String[0] : headerRow);

    boolean hasRequiredHeaders = true;
    // Does not stop at the first gap, so one notice is added per missing required column.
    for (GtfsColumnDescriptor column : descriptor.getColumns()) {
      if (column.headerRequired() && !header.hasColumn(column.columnName())) {
        noticeContainer.addValidationNotice(
            new MissingRequiredColumnNotice(filename, column.columnName()));
        hasRequiredHeaders = false;
      }
    }
    if (!hasRequiredHeaders) {
      // Stops the parser before returning, since no data row will be read.
      csvParser.stopParsing();
      return descriptor.createContainerForInvalidStatus(TableStatus.INVALID_HEADERS);
    }

    // Keeps only the descriptor's columns that the header has, in descriptor order; columns and
    // fieldCaches stay aligned by index, with null for an uncached column.
    List<GtfsColumnDescriptor> columns = new ArrayList<>();
    List<FieldCache> fieldCaches = new ArrayList<>();
    for (GtfsColumnDescriptor column : descriptor.getColumns()) {
      if (header.hasColumn(column.columnName())) {
        columns.add(column);
        fieldCaches.add(column.isCached() ? new FieldCache<>() : null);
      }
    }
    ImmutableMap<String, GtfsFieldLoader> fieldLoaders = descriptor.getFieldLoaders();

    // One builder serves every row; it is cleared before each row and each build() gives the
    // entity added to the list.
    GtfsEntityBuilder builder = descriptor.createEntityBuilder();
    RowParser rowParser = new RowParser(filename, fieldValidator, noticeContainer);
    List entities = new ArrayList<>();
    // The header is row 1, so the first data row is row 2.
    int csvRowNumber = 1;
    String[] row;
    while ((row = csvParser.parseNext()) != null) {
      ++csvRowNumber;
      // Must precede the loaders, which read this row's cells and report under this row number.
      rowParser.setRow(row, csvRowNumber);
      builder.clear();
      builder.setCsvRowNumber(csvRowNumber);
      for (int i = 0; i < columns.size(); ++i) {
        GtfsColumnDescriptor column = columns.get(i);
        // The cell index comes from the header, so a file may order its columns differently from
        // the descriptor.
        fieldLoaders.get(column.columnName()).load(
            rowParser, header.getColumnIndex(column.columnName()), column, fieldCaches.get(i),
            builder);
      }
      entities.add(builder.build());
    }
    // The raw cast lets the list of built entities, typed only by the wildcard, be handed back to
    // the descriptor.
    return ((GtfsTableDescriptor) descriptor)
        .createContainerForHeaderAndEntities(header, entities, noticeContainer);
  }
}
