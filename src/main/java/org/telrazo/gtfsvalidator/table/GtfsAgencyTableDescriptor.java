/*
 * Describes the agency.txt table for the validator by declaring it required, listing its eight
 * columns with their header and field-level flags, and supplying one loader per column. Each
 * loader parses one cell with a type-specific RowParser method, passes the result through
 * addToCacheIfPresent with that column's field cache, and sets the returned value on a
 * GtfsAgency.Builder. The keys of getFieldLoaders match the column names in getColumns one for
 * one. The two container factories hand either the parsed header and entities or only a table
 * status to GtfsAgencyTableContainer.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/** Descriptor for {@link GtfsAgency}. */
public final class GtfsAgencyTableDescriptor extends GtfsTableDescriptor<GtfsAgency> {

  /**
   * Marks agency.txt as a required file through the inherited setRequired flag, so every new
   * descriptor starts out required.
   */
  public GtfsAgencyTableDescriptor() {
    setRequired(true);
  }

  /**
   * Builds a container that carries only the given status and no parsed rows or header, for a file
   * that could not be loaded.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsAgencyTableContainer(this, tableStatus);
  }

  /**
   * Delegates to the container's static factory and passes the notice container along, so problems
   * found while building the container from parsed rows can be reported.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsAgency> entities, NoticeContainer noticeContainer) {
    return GtfsAgencyTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * Returns a new builder on each call, so each row gets its own GtfsAgency.Builder for the
   * loaders below to fill.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsAgency.Builder();
  }

  /**
   * Uses the raw Class type to match the inherited signature; the value is always
   * GtfsAgency.class.
   */
  @Override
  public Class getEntityClass() {
    return GtfsAgency.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // ImmutableList keeps insertion order, so the columns come back in the order they are added
    // here.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // agency_id is neither required nor recommended in the header and is optional at field level.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // agency_name is the only column flagged as mixed case; its header and field are both
    // required.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_name")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    // agency_url and the timezone column below are each required both in the header and as a field
    // value.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_url")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_timezone")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // agency_lang is the only column with caching switched on, so it is the one column whose
    // loader passes a cache flagged for use.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_lang")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The phone, fare URL and email columns are all optional both in the header and as field
    // values.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_phone")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_fare_url")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_email")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // Guava's ImmutableMap.Builder throws on duplicate keys at build time, so each column name may
    // be put only once.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "agency_id",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Reads the cell as an identifier through asId, and whatever addToCacheIfPresent
            // returns becomes the agency id.
            builder.setAgencyId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "agency_name",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Reads agency_name as free text; the column descriptor passed in carries the
            // mixed-case flag set above.
            builder.setAgencyName(
                addToCacheIfPresent(
                    rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "agency_url",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Parses the cell with asUrl; agency_fare_url below uses the same parser.
            builder.setAgencyUrl(
                addToCacheIfPresent(
                    rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });
    // The loader is typed on ZoneId, so its field cache holds parsed time zones rather than raw
    // strings.
    builder.put(
        "agency_timezone",
        new GtfsFieldLoader<GtfsAgency.Builder, ZoneId>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<ZoneId> fieldCache,
              GtfsAgency.Builder builder) {
            builder.setAgencyTimezone(
                addToCacheIfPresent(
                    rowParser.asTimezone(columnIndex, columnDescriptor), fieldCache));
          }
        });
    // The language code is parsed into a Locale, and this is the one column whose descriptor
    // enables caching.
    builder.put(
        "agency_lang",
        new GtfsFieldLoader<GtfsAgency.Builder, Locale>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Locale> fieldCache,
              GtfsAgency.Builder builder) {
            builder.setAgencyLang(
                addToCacheIfPresent(
                    rowParser.asLanguageCode(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "agency_phone",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Phone numbers are parsed by asPhoneNumber and kept as String.
            builder.setAgencyPhone(
                addToCacheIfPresent(
                    rowParser.asPhoneNumber(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "agency_fare_url",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Same URL parsing as agency_url, but the result is stored through setAgencyFareUrl.
            builder.setAgencyFareUrl(
                addToCacheIfPresent(
                    rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "agency_email",
        new GtfsFieldLoader<GtfsAgency.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAgency.Builder builder) {
            // Emails are parsed by asEmail and kept as String.
            builder.setAgencyEmail(
                addToCacheIfPresent(
                    rowParser.asEmail(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    // Fixed file name for this table; GtfsAgencyTableContainer is the class built for it by the
    // factories above.
    return "agency.txt";
  }

  @Override
  public boolean isRecommended() {
    // Returns false; since the constructor already marks the table required, this flag is separate
    // from that one.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional sets no per-column character limit for this table.
    return Optional.empty();
  }
}
