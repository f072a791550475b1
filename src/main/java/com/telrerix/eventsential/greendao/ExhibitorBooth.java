/*
 * Links one exhibitor to a booth label on a map within an event, by exhibitor, event and map ids.
 * Getters and setters only store and return the fields.
 */
package com.telrerix.eventsential.greendao;

public class ExhibitorBooth {

    private Long id;
    private Long eventId;
    private Long exhibitorId;
    /**
     * The map id is a String while the event and exhibitor ids are Longs, so the two kinds of id
     * cannot be passed for one another.
     */
    private String mapId;
    private String booth;

    public ExhibitorBooth() {
    }

    public ExhibitorBooth(Long id) {
        this.id = id;
    }

    /**
     * Ids come before the map id and booth label; the two trailing Strings can be swapped without
     * a compile error.
     */
    public ExhibitorBooth(Long id, Long eventId, Long exhibitorId, String mapId, String booth) {
        this.id = id;
        this.eventId = eventId;
        this.exhibitorId = exhibitorId;
        this.mapId = mapId;
        this.booth = booth;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public Long getExhibitorId() {
        return exhibitorId;
    }

    public void setExhibitorId(Long exhibitorId) {
        this.exhibitorId = exhibitorId;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getBooth() {
        return booth;
    }

    public void setBooth(String booth) {
        this.booth = booth;
    }

}
