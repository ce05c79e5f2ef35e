package com.obvefen;

import com.obvefen.ITaskCallback;
import com.obvefen.app.Transfer;

// DiagService's binder: runs a diagnosis module and takes the GUI's answers to it.
interface ITaskBinder {
    boolean isTaskRunning();
    void stopRunningTask();
    void registerCallback(ITaskCallback cb);
    void unregisterCallback(ITaskCallback cb);
    void run(String param);
    void shutDownThread(boolean isRunning);
    void setMsgBox(byte dwResult);
    void setInputBox(byte dwResult, String wstrVal);
    void setFileBox(byte dwResult, String wstrVal);
    void setMenuValue(byte dwResult);
    void setDtcValue(byte dwResult);
    void setVerValue(byte dwResult);
    void setCdsSelectValue(byte dwResult);
    void setCdsValue(byte dwResult);
    void setCdsUpdate(byte dwResult);
    void setActValue(byte dwResult);
    void setTaskID(long dwTask);
    void setCurrentPath(String path);
    int getProcessPid();
    String getVersions();
    String getSN();
    void registerTransferCallback(Transfer transfer);
    void unregisterTransferCallback(Transfer transfer);
    String getLogPath();
}
