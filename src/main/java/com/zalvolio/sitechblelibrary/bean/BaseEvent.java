package com.zalvolio.sitechblelibrary.bean;

import java.io.Serializable;

/**
 * Common type of the library's bus events.
 */
public class BaseEvent implements Serializable {
}
