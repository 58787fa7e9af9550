/*
 * Carries the chosen city's id and display name as two independent strings; nothing ties them
 * together, so a sender should set both or a receiver may see null.
 */
package com.rental.theme.event;

/**
 * The user chose a city.
 */
public class SelectedCityEvent {
    private String selectedCityId;
    private String selectedCityName;

    public String getSelectedCityId() {
        return selectedCityId;
    }

    public void setSelectedCityId(String selectedCityId) {
        this.selectedCityId = selectedCityId;
    }

    public String getSelectedCityName() {
        return selectedCityName;
    }

    public void setSelectedCityName(String selectedCityName) {
        this.selectedCityName = selectedCityName;
    }
}
