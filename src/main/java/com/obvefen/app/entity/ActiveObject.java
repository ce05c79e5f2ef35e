package com.obvefen.app.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvefen.app.LinyingApplication;

/**
 * The stored activation. Every instance reads and writes the same preferences, so a new ActiveObject() sees what
 * another one stored.
 */
public class ActiveObject {
    private final SharedPreferences preferences;

    public ActiveObject() {
        preferences = LinyingApplication.instance.getSharedPreferences("active", Context.MODE_PRIVATE);
    }

    // "-1" means the server reported the activation as failed.
    public String getStatus() {
        return preferences.getString("status", "");
    }

    public void setStatus(String status) {
        preferences.edit().putString("status", status).apply();
    }

    public int getType() {
        return preferences.getInt("type", 0);
    }

    public void setType(int type) {
        preferences.edit().putInt("type", type).apply();
    }

    public String getRemark() {
        return preferences.getString("remark", "");
    }

    public void setRemark(String remark) {
        preferences.edit().putString("remark", remark).apply();
    }

    // The VCI the activation belongs to.
    public String getVci() {
        return preferences.getString("vci", "");
    }

    // The serial number of the VCI last connected.
    public String getVciTemp() {
        return preferences.getString("vciTemp", "");
    }

    public void setVciTemp(String vciTemp) {
        preferences.edit().putString("vciTemp", vciTemp).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    @Override
    public String toString() {
        return "ActiveObject{status=" + getStatus() + ", type=" + getType() + ", remark=" + getRemark()
                + ", vci=" + getVci() + ", vciTemp=" + getVciTemp() + "}";
    }
}
