package com.drabenix.ads.model;

/**
 * Part of the global config (ad platform settings); the app reads none of its fields.
 */
public class Configurator {
}
