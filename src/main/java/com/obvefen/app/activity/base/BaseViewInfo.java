/*
 * Screen operations a presenter drives on an activity: the connection dialog and status icon, the
 * title text and colour, the battery icon and details, navigation buttons, and dialogs such as the
 * activation, capture and Bluetooth prompts.
 */
package com.obvefen.app.activity.base;

import android.app.Dialog;

import com.obvefen.app.entity.Battery;

public interface BaseViewInfo {
    public  void reflashVci() ;
    public  void dialogConnectHide() ;
    public  void dialogConnectShow() ;
    public  void bluetoothSettingPageHide() ;
    public  void showBluetoothDia() ;
    public  void showCaptureDia() ;
    public  void showDia(Dialog dialog) ;
    public  void  hidePrevNextBt() ;
    public  void  showUpdateBt() ;
    public  void setTitle(String Title) ;
    public  void setTitle(String Title, int ColorFormat) ;
    public  void setTitleHide() ;
    public  void setConnectionStatus(Integer rs_connection);
    public  void setBatteryImage(Integer rs_battery);
    public  void setBatteryObject(Battery battery);
    public  void showActiveDialog(String content);
    public  void showActiveDialog(String content, Integer type);
    public  void hideHelp() ;
}
