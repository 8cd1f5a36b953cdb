/*
 * Holds one trip row: an id, start and end times, a distance and a serial number as strings, plus
 * running and selected flags. Each accessor reads or replaces one field unchanged.
 */
package com.dalrafen.suzukiconnect.parser.network_beans;

import java.io.Serializable;

/**
 * The class is Serializable with no declared serialVersionUID, so changing the set of fields makes
 * earlier serialized copies unreadable.
 */
public class TripDetails implements Serializable {
    public String trip_id;
    public String start_time;
    public String end_time;
    public String total_distance;
    public String serialNo;
    /**
     * Both flags default to false, so a new instance is neither running nor selected until a
     * setter or the data says otherwise.
     */
    public boolean running;
    public boolean selected;

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(String total_distance) {
        this.total_distance = total_distance;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
