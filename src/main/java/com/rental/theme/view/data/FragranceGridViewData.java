package com.rental.theme.view.data;

import java.io.Serializable;

/**
 * One choice in a grid: a fragrance (id is its number) or a fragrance cost rule (id is the rule).
 */
public class FragranceGridViewData implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
