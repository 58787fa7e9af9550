package com.rental.theme.event;

/**
 * A review was submitted.
 */
public class SubmitReviewsEvent {
}
