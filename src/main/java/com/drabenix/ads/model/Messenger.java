package com.drabenix.ads.model;

/**
 * Part of the global config (report settings); the app reads none of its fields.
 */
public class Messenger {
}
