package com.obvefen.app.entity;

/**
 * The settings screen's panels; the extra "layoutType" picks the first one shown.
 */
public enum SettingLayoutTypeEnum {
    CHANGE_ACCOUNT, CHANGE_PHONE, CHANGE_VCI, EXIT_ACCOUNT, COMPANY, PRODUCT, USER
}
