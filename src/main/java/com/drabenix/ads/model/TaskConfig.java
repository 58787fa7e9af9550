package com.drabenix.ads.model;

/**
 * Part of the global config (background task settings); the app reads none of its fields.
 */
public class TaskConfig {
}
