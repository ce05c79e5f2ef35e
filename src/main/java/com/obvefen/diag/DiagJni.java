package com.obvefen.diag;

/**
 * The diagnosis module's entry. run() copies the module's library and sets libName; ServiceRunnable loads it from
 * there and calls run() while the module is to keep running.
 */
public class DiagJni {
    public static String libName;

    /**
     * One step of the module: it reads the GUI's answers through ComJni and talks to the VCI through ComJni's
     * sendData/recvData. Returns the GUI answer it read, or -1 when there was none.
     */
    public native int run();
}
