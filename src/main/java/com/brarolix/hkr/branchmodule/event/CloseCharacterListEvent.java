/*
 * Plain event holder with one public boolean field, close, set by the sender.
 */
package com.brarolix.hkr.branchmodule.event;

public class CloseCharacterListEvent {
    public boolean close;
}
