/*
 * Holds only a nullable Long id, set through the one-argument constructor or setId and otherwise
 * null.
 */
package com.telrerix.eventsential.greendao;

/**
 * Request queued on this device.
 */
public class QueuedRequest {

    private Long id;

    public QueuedRequest() {
    }

    public QueuedRequest(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
