/*
 * The device link states: connected or not over Bluetooth or USB, or a Bluetooth error.
 */
package com.obvefen.app.entity;

public enum DeviceStatus {
    BluetoothConn, BlueError, BlueNoConn, UsbConn, UsbNoConn
}
