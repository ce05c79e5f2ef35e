package com.obvefen.app.entity;

/**
 * The newest VCI firmware as the server sends it; versions is compared with the VCI's "hardWare" version.
 */
public class EntFirmware {
    private String versions;
    private String vname;
    private String notes;
    private String firmware_url;

    public String getVersions() {
        return versions;
    }

    public String getVname() {
        return vname;
    }

    public String getNotes() {
        return notes;
    }

    public String getFirmware_url() {
        return firmware_url;
    }
}
