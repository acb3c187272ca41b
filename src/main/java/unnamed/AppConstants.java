/*
 * Holds process-wide settings as public static fields that any class can read and overwrite, plus
 * the HomeTab enum of home tabs. Only the class itself is final, so the session and user fields
 * start empty or zero and change only when other code assigns them.
 */
package unnamed;

/**
 * 系统域
 * 
 */
public final class AppConstants {

    public static boolean debugMode = false;
    /** 包名 */
    public static String packageName = "com.ralreno.yiwen_expert";
    /** 邀请的地址 */
    public static String shareUrlPrefix = "http://s.cards.example/card/share?p=";

    /** 通讯录当前列表: 1 为成员列表 */
    public static int listType = 0;

    public static String regKeyPrefix = "reg_";
    public static String allKeyPrefix = "all_";

    /** app key */
    public static String appKey = "YOUR_APP_KEY";
    /** 公钥 */
    public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC30/EAXW7zg/dexXwxQs27nsx19YgjJgtQKtzU5dkBvHjPJn6ISltjfkFLpA/1Zk3/FDhJyI+J+tpZr4H2aeyTjIPcv1PVBMT7hFre7MihIu2vnJPqTvJU6qt40menki9K/+kdwEoS5iEo96NLbWDWKb+my0+bcG8+xRl7kYleSwIDAQAB";

    public static String sessionToken = "";
    public static String sessionSecret = "";

    public static String deviceId = "";
    public static String userName = "";
    public static String userPhone = "";
    public static String userEmail = "";

    public static int counter;

    /**
     * 标签
     */
    public enum HomeTab {
        /**
         * Constant order fixes each tab's ordinal, so inserting a constant shifts the ordinals of
         * every tab after it.
         */
        EnterAddressBook,
        MessageCenter,
        AppCentre,
        More,
        Ycb;
    }

}
