/*
 * Plain public-field record of an id, a name and a checked flag.
 */
package com.rental.theme.view.data;

public class PartnerOperatorViewData {
    public String id;
    public String name;
    public boolean checked;
}
