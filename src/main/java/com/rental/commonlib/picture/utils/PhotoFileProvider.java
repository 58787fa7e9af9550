package com.rental.commonlib.picture.utils;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider; as a separate class it can have its own manifest entry.
 */
public class PhotoFileProvider extends FileProvider {
    public PhotoFileProvider() {
        super();
    }
}
