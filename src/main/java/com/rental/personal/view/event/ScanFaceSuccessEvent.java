package com.rental.personal.view.event;

/**
 * Posted when the face check's live detection succeeded and its result goes to verification.
 */
public class ScanFaceSuccessEvent {
}
