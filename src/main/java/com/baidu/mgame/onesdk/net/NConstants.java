/*
 * Holds the JSON field names, H5 parameter keys and server endpoint URLs used by the SDK network
 * layer. Most endpoint fields are mutable statics built at class load by joining SERVER_HOST with
 * a path. refreshHost swaps the host and rebuilds them, so readers that look a field up afterwards
 * get the new base. Because each URL is a finished string, a copy taken before refreshHost keeps
 * the old host. Any endpoint added here must also be rebuilt in refreshHost, or it keeps pointing
 * at the host it was built with.
 */
package com.baidu.mgame.onesdk.net;

import com.baidu.mgame.onesdk.utils.LogUtils;

/**
 * [网络相关的常量] <p>
 */
public class NConstants {

    /**
     * false-->生产环境  true-->测试环境
     */
    public static boolean DEBUG = false;

    // ===================================网络请求属性===================================
    /**
     * 错误码
     */
    public static final String JSON_ERROR_CODE = "errno";
    /**
     * 错误信息
     */
    public static final String JSON_ERROR_MSG = "errmsg";
    /**
     * 获取sdk渠道信息的请求参数
     */
    public static final String JSON_IMEI = "imei";
    /**
     * Further request keys that sit beside JSON_IMEI.
     */
    public static final String JSON_APPID = "appid";
    public static final String JSON_APPKEY = "appkey";

    // =================================== H5参数属性 ======================================
    public static final String WEB_OPEN = "authenticate";
    /**
     * Keys for the H5 parameters. WEB_PAY_TYPE_SINGLE and WEB_PAY_TYPE_MONTH are the two pay-limit
     * type values that go with WEB_PAY_LIMIT.
     */
    public static final String WEB_TIME_LIMIT = "timelimit";
    public static final String WEB_TIME_LIMIT_TYPE = "interval";
    public static final String WEB_PAY_LIMIT = "paylimit";
    public static final String WEB_PAY_TYPE_SINGLE = "single";
    public static final String WEB_PAY_TYPE_MONTH = "month";


    /**
     * Order payload keys; note that the server ID travels under the key "cpsid", not a name built
     * from "server".
     */
    public static final String JSON_SERVERID = "cpsid";
    public static final String JSON_ORDERID = "orderid";
    public static final String JSON_EXT = "ext";

    //播放统计日志
    public static String POINT_URL = "http://stats.example/bilog?ac=%s&data=%s";
    //错误日志上传的url
    public static String CRASH_URL = "http://crashlog.example";
    /**
     * refreshHost compares its argument against this value. When the two are equal, it does not
     * rebuild the anti-addiction, sendGoogleOrder and certification URLs.
     */
    public static String OLD_SERVER_HOST = "http://old-sdk.example/onesdk/";
    /**
     * Base for every derived endpoint below. It ends with a slash, so each path is appended
     * without adding one.
     */
    public static String SERVER_HOST = "http://sdk.example/onesdk/";
    /**
     * Each URL takes the SERVER_HOST value at class initialization. Assigning SERVER_HOST directly
     * does not update it; only refreshHost rebuilds it.
     */
    public static String SLIENTPROMOTION_SERVER = SERVER_HOST + "genOnesdkOrderId";
    public static String sessionVerification_url = SERVER_HOST + "loginProxy";
    public static String sendOrderForVivo_Url = SERVER_HOST + "notifyVivo";
    public static String sendOrderForAmigo_Url = SERVER_HOST + "notifyGionee";
    public static String sendOrderForFlyme_Url = SERVER_HOST + "notifyMeizu";
    public static String getPrivateKey_Url = SERVER_HOST + "proxy/channelMsg";
    public static String sendPaymentSuccess_Url = SERVER_HOST + "proxy/payProxy/pps";
    public static String notifyPaymentForTencent_Url = SERVER_HOST + "proxy/payProxy/tencent";
    public static String sendOrderForUc_Url = SERVER_HOST + "ucSign";
    public static String sendOrderForNubia_Url = SERVER_HOST + "nubiaSign";
    public static String sendOrderForBs_Url = SERVER_HOST + "bsOrder";
    public static String sendOrderForKuaikan_Url = SERVER_HOST + "kuaikanOrder";
    public static String sendOrderForSamsung_Url = SERVER_HOST + "samsungOrder";
    public static String checkVersion = SERVER_HOST + "checkVersion";
    public static String sendOrderForVivo_Single_Url = SERVER_HOST + "vivoOrder";
    public static String sendOrderForAmigo_Single_Url = SERVER_HOST + "amigoOrder";
    public static String notifyPaymentForCommon_single_Url = SERVER_HOST + "proxy/payProxy/recordSingleOrder";
    public static String getOrderSign_Url = SERVER_HOST + "biliOrderSign";
    public static String getParamSign_Url = SERVER_HOST + "samsungSign";
    public static String sendOrderForMeitu_Url = SERVER_HOST + "meituSign";
    public static String checkPrivacyProtection_url = SERVER_HOST + "checkPrivacyProtection";
    public static String getLenovoOrder_Url = SERVER_HOST + "lenovoOrder";

    public static String sendGoogleOrder = SERVER_HOST + "proxy/payProxy/google";

    // 查询SDK日志配置接口
    public static String getQuerySdkLogConfig_Url = SERVER_HOST + "querySdkLogConfig";
    public static String getRecordSdkLog_Url = SERVER_HOST + "recordSdkLog";

    // 注册H5防沉迷 web地址
    public static String certificationWebH5Url = "http://passport.example/a/toCertificationPage";
    // 获取用户的认证状态
    public static String getCertificationState_Url = SERVER_HOST + "getCertificationState";
    // 获取用户的防沉迷数据（身份证+真实姓名）
    public static String getIdentityInfo_Url = SERVER_HOST + "getIdentityInfo";
    // 游戏状态通知接口
    public static String getGameState_Url = SERVER_HOST + "getGameState";
    // 游戏时长上报接口
    public static String reportGameDuration_Url = SERVER_HOST + "reportGameDuration";

    /**
     * Path segment placed between the host and the certification endpoints, e.g. SERVER_HOST +
     * "certification/" + "verifiedIsOpen".
     */
    public static String CERTIFICATION = "certification/";
    public static String GET_VERIFIEDISOPEN = SERVER_HOST + CERTIFICATION + "verifiedIsOpen";
    public static String GET_CERTIFICATIONINFO = SERVER_HOST + CERTIFICATION + "getCertificationInfo";
    /**
     * GET_ONLINE_TIME and ONLINE_TIME differ only in their last path segment, "getOnlineTime"
     * versus "onlineTime".
     */
    public static String GET_ONLINE_TIME = SERVER_HOST + CERTIFICATION + "getOnlineTime";
    public static String ONLINE_TIME = SERVER_HOST + CERTIFICATION + "onlineTime";


    /**
     * refresh url of http communication
     *
     * @param host
     */
    public static void refreshHost(String host) {
        // The host must be assigned first, because every line below reads the new SERVER_HOST. A
        // null host gives URLs that begin with the text "null", and it also fails the
        // OLD_SERVER_HOST check below, so every URL is rebuilt.
        SERVER_HOST = host;
        SLIENTPROMOTION_SERVER = SERVER_HOST + "genOnesdkOrderId";
        sessionVerification_url = SERVER_HOST + "loginProxy";
        sendOrderForVivo_Url = SERVER_HOST + "notifyVivo";
        sendOrderForAmigo_Url = SERVER_HOST + "notifyGionee";
        sendOrderForFlyme_Url = SERVER_HOST + "notifyMeizu";
        getPrivateKey_Url = SERVER_HOST + "proxy/channelMsg";
        sendPaymentSuccess_Url = SERVER_HOST + "proxy/payProxy/pps";
        notifyPaymentForTencent_Url = SERVER_HOST + "proxy/payProxy/tencent";
        sendOrderForUc_Url = SERVER_HOST + "ucSign";
        sendOrderForNubia_Url = SERVER_HOST + "nubiaSign";
        sendOrderForBs_Url = SERVER_HOST + "bsOrder";
        sendOrderForKuaikan_Url = SERVER_HOST + "kuaikanOrder";
        sendOrderForSamsung_Url = SERVER_HOST + "samsungOrder";
        checkVersion = SERVER_HOST + "checkVersion";
        sendOrderForVivo_Single_Url = SERVER_HOST + "vivoOrder";
        sendOrderForAmigo_Single_Url = SERVER_HOST + "amigoOrder";
        notifyPaymentForCommon_single_Url = SERVER_HOST + "proxy/payProxy/recordSingleOrder";
        getOrderSign_Url = SERVER_HOST + "biliOrderSign";
        getParamSign_Url = SERVER_HOST + "samsungSign";
        sendOrderForMeitu_Url = SERVER_HOST + "meituSign";
        checkPrivacyProtection_url = SERVER_HOST + "checkPrivacyProtection";
        getLenovoOrder_Url = SERVER_HOST + "lenovoOrder";
        getQuerySdkLogConfig_Url = SERVER_HOST + "querySdkLogConfig";
        getRecordSdkLog_Url = SERVER_HOST + "recordSdkLog";

        // When switching to the old host, these URLs keep their previous base. For example, after
        // refreshHost(OLD_SERVER_HOST), sessionVerification_url points at the old host, but
        // GET_VERIFIEDISOPEN still points at whatever host it was last built with.
        if (!NConstants.OLD_SERVER_HOST.equals(host)) {
            //游戏防沉迷
            getCertificationState_Url = SERVER_HOST + "getCertificationState";
            getIdentityInfo_Url = SERVER_HOST + "getIdentityInfo";
            getGameState_Url = SERVER_HOST + "getGameState";
            reportGameDuration_Url = SERVER_HOST + "reportGameDuration";
            //google pay
            sendGoogleOrder = SERVER_HOST + "proxy/payProxy/google";
            //防沉迷
            GET_VERIFIEDISOPEN = SERVER_HOST + CERTIFICATION + "verifiedIsOpen";
            GET_CERTIFICATIONINFO = SERVER_HOST + CERTIFICATION + "getCertificationInfo";
            GET_ONLINE_TIME = SERVER_HOST + CERTIFICATION + "getOnlineTime";
            ONLINE_TIME = SERVER_HOST + CERTIFICATION + "onlineTime";
        }

        LogUtils.e("refresh success");
    }
}
