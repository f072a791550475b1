/*
 * Holds one dashboard entry as a plain mutable bean: an event id, a string id, sort and group
 * numbers and raw JSON content, plus an item type, a Session and an Appointment reference and a
 * list of child DashboardItems that lets entries nest. No method computes anything; each getter
 * returns the field as stored and each setter replaces it.
 */
package com.telrerix.eventsential.greendao;

import java.util.ArrayList;

public class DashboardItem {

    public static final String EMPTY = "empty";
    public static final String PAST_ONLY = "past_only";

    private Long eventId;
    private String id;
    private Integer sortOrder;
    private Integer groupNumber;
    private String contentJson;

    /**
     * Starts at 0 rather than null, so getItemType on a fresh item can be unboxed safely; neither
     * constructor changes it.
     */
    private Integer itemType = 0;
    private Session session;
    private Appointment appointment;
    /**
     * Stays null until setInnerItems is called, since no constructor creates a list, so code
     * iterating it must check for null first; the setter keeps the caller's list itself, so later
     * changes to that list show through getInnerItems.
     */
    private ArrayList<DashboardItem> innerItems;

    public DashboardItem() {
    }

    /**
     * Sets only the five id, order, group and JSON fields; session, appointment and innerItems
     * stay null and itemType stays 0.
     */
    public DashboardItem(Long eventId, String id, Integer sortOrder, Integer groupNumber, String contentJson) {
        this.eventId = eventId;
        this.id = id;
        this.sortOrder = sortOrder;
        this.groupNumber = groupNumber;
        this.contentJson = contentJson;
    }

    public Long getEventId() {
        return eventId;
    }

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(Integer groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public ArrayList<DashboardItem> getInnerItems() {
        return innerItems;
    }

    public void setInnerItems(ArrayList<DashboardItem> innerItems) {
        this.innerItems = innerItems;
    }
}
