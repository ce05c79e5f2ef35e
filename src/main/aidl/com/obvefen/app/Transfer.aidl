package com.obvefen.app;

// The GUI process's link to the VCI, handed to DiagService by ConnDevices.
interface Transfer {
    int sendData(in byte[] writeData, int writeDatalen);
    byte[] recvData(int readDatalen);
    void purge();
}
