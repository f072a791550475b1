package com.telrerix.eventsential.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ContactlessInteraction {

    @Id
    private String id;

    private Long eventId;

    private Long activeItemId;

    private String otherUserId;

    private String otherEmailHash;

    private Long otherItemId;

    private String type;

    private String medium;

    private String label;

    private String notes;

    private java.util.Date occurredOn;

    private String status;

    private java.util.Date startedEditingOn;

    private java.util.Date startedRecordingOn;

    @Generated
    public ContactlessInteraction() {
    }

    @Generated
    public ContactlessInteraction(String id) {
        this.id = id;
    }

    @Generated
    public ContactlessInteraction(String id, Long eventId, Long activeItemId, String otherUserId, String otherEmailHash, Long otherItemId, String type, String medium, String label, String notes, java.util.Date occurredOn, String status, java.util.Date startedEditingOn, java.util.Date startedRecordingOn) {
        this.id = id;
        this.eventId = eventId;
        this.activeItemId = activeItemId;
        this.otherUserId = otherUserId;
        this.otherEmailHash = otherEmailHash;
        this.otherItemId = otherItemId;
        this.type = type;
        this.medium = medium;
        this.label = label;
        this.notes = notes;
        this.occurredOn = occurredOn;
        this.status = status;
        this.startedEditingOn = startedEditingOn;
        this.startedRecordingOn = startedRecordingOn;
    }

    @Generated
    public String getId() {
        return id;
    }

    @Generated
    public void setId(String id) {
        this.id = id;
    }

    @Generated
    public Long getEventId() {
        return eventId;
    }

    @Generated
    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    @Generated
    public Long getActiveItemId() {
        return activeItemId;
    }

    @Generated
    public void setActiveItemId(Long activeItemId) {
        this.activeItemId = activeItemId;
    }

    @Generated
    public String getOtherUserId() {
        return otherUserId;
    }

    @Generated
    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    @Generated
    public String getOtherEmailHash() {
        return otherEmailHash;
    }

    @Generated
    public void setOtherEmailHash(String otherEmailHash) {
        this.otherEmailHash = otherEmailHash;
    }

    @Generated
    public Long getOtherItemId() {
        return otherItemId;
    }

    @Generated
    public void setOtherItemId(Long otherItemId) {
        this.otherItemId = otherItemId;
    }

    @Generated
    public String getType() {
        return type;
    }

    @Generated
    public void setType(String type) {
        this.type = type;
    }

    @Generated
    public String getMedium() {
        return medium;
    }

    @Generated
    public void setMedium(String medium) {
        this.medium = medium;
    }

    @Generated
    public String getLabel() {
        return label;
    }

    @Generated
    public void setLabel(String label) {
        this.label = label;
    }

    @Generated
    public String getNotes() {
        return notes;
    }

    @Generated
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Generated
    public java.util.Date getOccurredOn() {
        return occurredOn;
    }

    @Generated
    public void setOccurredOn(java.util.Date occurredOn) {
        this.occurredOn = occurredOn;
    }

    @Generated
    public String getStatus() {
        return status;
    }

    @Generated
    public void setStatus(String status) {
        this.status = status;
    }

    @Generated
    public java.util.Date getStartedEditingOn() {
        return startedEditingOn;
    }

    @Generated
    public void setStartedEditingOn(java.util.Date startedEditingOn) {
        this.startedEditingOn = startedEditingOn;
    }

    @Generated
    public java.util.Date getStartedRecordingOn() {
        return startedRecordingOn;
    }

    @Generated
    public void setStartedRecordingOn(java.util.Date startedRecordingOn) {
        this.startedRecordingOn = startedRecordingOn;
    }

}
