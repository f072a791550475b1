/*
 * Carries only a nullable Long id; no name or other detail of a designation is stored in this
 * class.
 */
package com.telrerix.eventsential.greendao;

/**
 * Designation a session gives one of its speakers (SessionSpeaker.speakerDesignationId).
 */
public class SpeakerDesignation {

    private Long id;

    public SpeakerDesignation() {
    }

    public SpeakerDesignation(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
