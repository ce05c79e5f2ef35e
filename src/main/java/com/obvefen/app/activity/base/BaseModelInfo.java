package com.obvefen.app.activity.base;

/**
 * The base presenter's server calls.
 */
public interface BaseModelInfo {
    void checkNetHardware();
}
