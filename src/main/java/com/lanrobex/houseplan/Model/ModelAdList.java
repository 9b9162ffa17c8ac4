/*
 * Holds one recommended app's strings. With no setters, the fields are filled only by reflection
 * that matches field names to JSON keys exactly as spelled, through the no-argument constructor.
 */
package com.lanrobex.houseplan.Model;

/** One app that Recommend lists, as the database stores it. */
public class ModelAdList {
    private String title;
    private String imageurl;
    private String numberofdwonload;
    private String rating;
    private String size;
    private String packgeurl;

    public ModelAdList() {
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getNumberofdwonload() {
        return numberofdwonload;
    }

    public String getRating() {
        return rating;
    }

    public String getSize() {
        return size;
    }

    public String getPackgeurl() {
        return packgeurl;
    }
}
