package com.obvefen.app.entity;

/**
 * The activation as the server sends it.
 */
public class ActiveEntity {
    private String status;
    private String vci_type;
    private String remark;

    public String getStatus() {
        return status;
    }

    public String getVci_type() {
        return vci_type;
    }

    public String getRemark() {
        return remark;
    }
}
