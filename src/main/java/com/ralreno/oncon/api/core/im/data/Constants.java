/*
 * Collects the shared constant values of the IM data layer: a heartbeat interval in milliseconds,
 * "1" flags compared against stored values, a country prefix, tag keys, and the sender name used
 * for group message receipts.
 */
package com.ralreno.oncon.api.core.im.data;

public class Constants {
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes.
     */
    public static final int HEARTBEAT_INTERVAL = 5 * 60 * 1000;
    // 标示存入通讯录的状态
    public static final String SAVE_TO_CONTACT = "1";
    // 国家代码（中国）
    public static final String COUNTRY_CODE_CHINA = "+86";
    /**
     * Unlike the others, these two fields are not final, so they can be reassigned at runtime.
     */
    public static String LOG_TAG = "com.ralreno.rhtx"; // 日志标签
    public static String PACKAGENAME = "com.ralreno.rhtx";

    public static final String ONCON_IM_TAG = "oncon_im";
    public static final String ONCON_IM_ISCONFLICT_TAG = "oncon_im_isconflict";
    public static final String ONCON_IM_GETMSGSTATUS_QRYTIME = "oncon_im_getmsgstatus_qrytime";

    // 数据库中的真值
    public static final String DB_TRUE = "1";
    // 服务器群消息回执的发送者
    public static final String M1_FROM_GROUP = "m1_group";

}
