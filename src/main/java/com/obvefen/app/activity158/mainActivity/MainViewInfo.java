package com.obvefen.app.activity158.mainActivity;

/**
 * What the main presenter asks of the main screen: the activation dialogs.
 */
public interface MainViewInfo {
    void reqActiveDialog(String activeMsg, Integer isneedUpdate);

    void reqActiveDialog(String Message);
}
