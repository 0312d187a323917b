/*
 * Mutable holder for a history entry: an end stop name, an array of bus lines, and a kilometre
 * value stored as a string.
 */
package com.zt.station.features.setEndStation.model;

public class History {
    private String endStop;

    private String[] busLine;

    private String kilometre;

    /**
     * Returns the array itself, so changes the caller makes also change this History.
     */
    public String[] getBusLine() {
        return busLine;
    }

    public String getEndStop() {
        return endStop;
    }

    public String getKilometre() {
        return kilometre;
    }
    public void setBusLine(String[] busLine) {
        this.busLine = busLine;
    }

    public void setEndStop(String endStop) {
        this.endStop = endStop;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }
}
