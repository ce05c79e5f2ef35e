package com.obvefen.gui;

/**
 * UsbCom's report of a connection attempt and of the adapter being unplugged.
 */
public interface UsbConnCallback {
    void connSuss();

    void connFaild();

    void connFaild(String faild);

    void usbInsertListen();
}
