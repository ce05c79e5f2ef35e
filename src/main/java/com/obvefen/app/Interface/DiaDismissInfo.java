package com.obvefen.app.Interface;

/**
 * Told when a dialog was left with Back.
 */
public interface DiaDismissInfo {
    void onDismiss();
}
