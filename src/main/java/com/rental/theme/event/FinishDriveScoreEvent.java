package com.prilanex.theme.event;

public class FinishDriveScoreEvent {

    /**
     * Carries no data; the event type alone is the signal.
     */
    public FinishDriveScoreEvent(){

    }
}
