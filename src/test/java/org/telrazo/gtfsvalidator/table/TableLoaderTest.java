/*
 * Exercises TableLoader.load on small CSV texts and checks the table status, entities and
 * validation notices it yields for each descriptor. The load helper encodes text as UTF-8, or
 * passes a null stream when the file is absent, and always uses a DefaultFieldValidator with the
 * shared notice container. The notices method renders that container as strings for exact
 * comparison, so every load within one test adds to one list in call order.
 */
package org.telrazo.gtfsvalidator.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.validator.DefaultFieldValidator;

class TableLoaderTest {

  /**
   * JUnit Jupiter makes a new test instance per method by default, so this starts empty in each
   * test but gathers notices from every load inside it.
   */
  private final NoticeContainer noticeContainer = new NoticeContainer();

  private GtfsTableContainer<?, ?> load(GtfsTableDescriptor<?> descriptor, String content) {
    return TableLoader.load(
        descriptor,
        content == null ? null : new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)),
        new DefaultFieldValidator(),
        noticeContainer);
  }

  private List<String> notices() {
    return noticeContainer.getValidationNotices().stream()
        .map(Object::toString)
        .collect(Collectors.toList());
  }

  @Test
  void missingRequiredColumnLoadsNoRow() {
    GtfsTableContainer<?, ?> container =
        load(new GtfsAgencyTableDescriptor(), "agency_name,agency_timezone\nA,Europe/Paris\n");
    // Without agency_url the header is rejected, so row A is never parsed into an entity.
    assertEquals(TableStatus.INVALID_HEADERS, container.getTableStatus());
    assertEquals(List.of(), container.getEntities());
    assertEquals(
        List.of(
            "MissingRequiredColumnNotice {\"filename\":\"agency.txt\",\"fieldName\":\"agency_url\"}"),
        notices());
  }

  @Test
  void timeframeGroupIdIsRequiredInHeaderAndRow() {
    assertEquals(
        TableStatus.INVALID_HEADERS,
        load(new GtfsTimeframeTableDescriptor(), "service_id\nWK\n").getTableStatus());
    // Here the header is valid but the row leaves timeframe_group_id empty, so its notice follows
    // the header notice from the earlier load.
    load(new GtfsTimeframeTableDescriptor(), "timeframe_group_id,service_id\n,WK\n");
    assertEquals(
        List.of(
            "MissingRequiredColumnNotice {\"filename\":\"timeframes.txt\","
                + "\"fieldName\":\"timeframe_group_id\"}",
            "MissingRequiredFieldNotice {\"filename\":\"timeframes.txt\",\"csvRowNumber\":2,"
                + "\"fieldName\":\"timeframe_group_id\"}"),
        notices());
  }

  @Test
  void missingFileIsReportedOnlyWhenRequired() {
    // Both tables report MISSING_FILE, but only agency.txt raises a notice.
    assertEquals(
        TableStatus.MISSING_FILE, load(new GtfsAgencyTableDescriptor(), null).getTableStatus());
    assertEquals(
        TableStatus.MISSING_FILE,
        load(new GtfsFareProductTableDescriptor(), null).getTableStatus());
    assertEquals(List.of("MissingRequiredFileNotice {\"filename\":\"agency.txt\"}"), notices());
  }

  @Test
  void rowsAreNumberedFromTwoAndLoadOnlyTheirOwnValues() {
    GtfsAgencyTableContainer container =
        (GtfsAgencyTableContainer)
            load(
                new GtfsAgencyTableDescriptor(),
                "agency_id,agency_name,agency_url,agency_timezone,agency_phone\n"
                    + "A,Alpha,https://a.example.com,Europe/Paris,555 0100\n"
                    + "B,Beta,https://b.example.com,Europe/Paris,\n");
    GtfsAgency second = container.byAgencyId("B").get();
    // The header is CSV row 1, so A is row 2 and B row 3.
    assertEquals(3, second.csvRowNumber());
    // B's empty trailing cell leaves the phone unset and raises no notice.
    assertEquals(false, second.hasAgencyPhone());
    assertEquals(TableStatus.PARSABLE_HEADERS_AND_ROWS, container.getTableStatus());
    assertEquals(List.of(), notices());
  }

  @Test
  void unknownEnumNumberReadsUnrecognizedAndKeepsItsNumber() {
    GtfsStopTime stopTime =
        ((GtfsStopTimeTableContainer)
                load(
                    new GtfsStopTimeTableDescriptor(),
                    "trip_id,stop_sequence,pickup_type\nT1,1,9\n"))
            .byTripId("T1")
            .get(0);
    // Pickup type 9 is outside the enum, so the accessor gives UNRECOGNIZED while pickupTypeValue
    // keeps the raw 9.
    assertEquals(GtfsPickupDropOff.UNRECOGNIZED, stopTime.pickupType());
    assertEquals(9, stopTime.pickupTypeValue());

    GtfsRoute route =
        ((GtfsRouteTableContainer)
                load(
                    new GtfsRouteTableDescriptor(),
                    "route_id,route_type,continuous_pickup\nR1,3,5\n"))
            .byRouteId("R1")
            .get();
    assertEquals(GtfsContinuousPickupDropOff.UNRECOGNIZED, route.continuousPickup());
    assertEquals(5, route.continuousPickupValue());
    // The unknown continuous_pickup does not disturb the valid route_type 3 in the same row.
    assertEquals(GtfsRouteType.BUS, route.routeType());
  }
}
