/*
 * Lists what base screens ask their presenter for: receivers, device connection, service
 * unbinding, a DeviceStatus-based view, immersive mode, dialogs and debug mode.
 */
package com.obvefen.app.activity.base;

import android.app.Dialog;

import com.obvefen.app.entity.DeviceStatus;

/**
 * What the base screens ask of their presenter.
 */
public interface BasePersenterInfo {
    void registerBroadcastReceiver();

    void connectDevices();

    void unBindService();

    void initBaseView(DeviceStatus ds);

    void enableImmersiveMode();

    void showDia(Dialog dia);

    void showGlobalDia(Dialog dia);

    void setDebugMode();
}
