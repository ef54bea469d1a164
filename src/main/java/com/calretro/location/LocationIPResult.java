/*
 * Gson fills the private fields by reflection and leaves a field null when its key is absent. Only
 * getters are exposed.
 */
package com.calretro.location;

/**
 * The IP-location service's answer; the field names are those of its JSON.
 */
public class LocationIPResult {
    private String province_id;
    private String city_name;

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
