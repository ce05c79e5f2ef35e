package com.obvefen.app.entity;

/**
 * A report entry offered by SelectInfo: its name ends in the report number, foler is its folder.
 */
public class Transfer {
    private String name;
    private String foler;

    public Transfer(String name, String foler) {
        this.name = name;
        this.foler = foler;
    }

    public String getName() {
        return name;
    }

    public String getFoler() {
        return foler;
    }
}
