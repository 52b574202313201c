/*
 * Holds one tournament's fields as strings, with public fields and a getter for each. Nothing is
 * parsed, so dates, times, amounts and counts stay in whatever text form they were set.
 */
package com.pelnetec.mbhitech.rummysahara.model;

public class TournamentsItem {
    public String tournamentId;
    public String title;
    public String price;
    public String entryFee;
    public String startDate;
    public String startTime;
    /**
     * Registration keeps its own start date and time and end date and time, separate from the
     * tournament's start.
     */
    public String regStartDate;
    public String regStartTime;
    public String regEndDate;
    public String regEndTime;
    /**
     * noOfPlayer and playerCount are separate texts; the details screen shows extras of these
     * names as playerCount/noOfPlayer, for example 3/10.
     */
    public String noOfPlayer;
    public String playerCount;
    public String userId;
    public String status;
    public String description;

    public String getTournamentId() {
        return tournamentId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getRegStartDate() {
        return regStartDate;
    }

    public String getRegStartTime() {
        return regStartTime;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public String getRegEndTime() {
        return regEndTime;
    }

    public String getNoOfPlayer() {
        return noOfPlayer;
    }

    public String getPlayerCount() {
        return playerCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
