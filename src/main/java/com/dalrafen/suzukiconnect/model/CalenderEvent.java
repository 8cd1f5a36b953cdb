/*
 * Holds one calendar event as a long id, long start and end values, a title and a location, with a
 * no-argument constructor plus one that sets all five.
 */
package com.dalrafen.suzukiconnect.model;

public class CalenderEvent {

    public long eventID;
    public long startTime;
    public long endTime;
     public String title;
     public String location;

    public CalenderEvent() {
    }

    /**
     * Arguments go id, start, end, title, location; start and end are stored as given, with no
     * check that end is not before start.
     */
    public CalenderEvent(long eventId, long start, long end,String title, String location) {
        this.title = title;
        this.eventID =eventId;
        this.startTime =start;
        this.endTime = end;
        this.location = location;
    }


    public long getEndTime() {
        return endTime;
    }

    public long getEventID() {
        return eventID;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventID(long eventID) {
        this.eventID = eventID;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
