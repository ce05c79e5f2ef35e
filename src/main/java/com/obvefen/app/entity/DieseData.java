package com.obvefen.app.entity;

/**
 * One entry of a list screen: a file or folder name.
 */
public class DieseData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
