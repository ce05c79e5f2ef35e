package com.obvefen.app.entity;

/**
 * The newest app release as the server sends it; versions is the version code.
 */
public class AppVersion {
    private String versions;
    private String vname;
    private String notes;
    private String apk_url;

    public String getVersions() {
        return versions;
    }

    public String getVname() {
        return vname;
    }

    public String getNotes() {
        return notes;
    }

    public String getApk_url() {
        return apk_url;
    }
}
