/*
 * Provides a base for channel adapters: it checks the caller's init map, runs the channel's own
 * init, and wraps server calls to NetUtil. The wrappers add identifying parameters such as
 * channel, app key, device id and subchannel, then pass results on to an OneSdkHttpListener. The
 * order, sign and platform calls show a progress dialog and cancel it in both callbacks. For log
 * upload, isOpenLogCos stores a task id in Identifier and may start upLoadLogFile, which reports
 * its outcome through requestLogResult. Lifecycle and status callbacks go to the OneSDKManager
 * that initSuccess creates, and the shared data map supplies appKey to most methods.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.base.Pre;
import com.baidu.mgame.onesdk.callbacks.GameLifeListener;
import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;
import com.baidu.mgame.onesdk.crash.CrashManager;
import com.baidu.mgame.onesdk.json.JSONManager;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderId;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderSign;
import com.baidu.mgame.onesdk.model.RequestResultGetParamsSign;
import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.privacy.PrivacyProtectionUtil;
import com.baidu.mgame.onesdk.utils.ConfigUtils;
import com.baidu.mgame.onesdk.utils.Identifier;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PointAction;
import com.baidu.mgame.onesdk.utils.PointUtils;
import com.baidu.mgame.onesdk.utils.PutLogObject;
import com.baidu.mgame.onesdk.utils.QServiceCfg;
import com.baidu.mgame.onesdk.utils.RecordUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;
import com.baidu.mgame.onesdk.utils.ViewUtils;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneSDKAbstract extends Pre implements GameLifeListener {
    /**
     * The map passed to init, stored as given before validation, so it is set even when init
     * rejects it.
     */
    public Map<String, Object> data;
    /**
     * Stays null until initSuccess runs; the four lifecycle methods check for null, but
     * onLifeCallBack does not.
     */
    private OneSDKManager osManager;

    /**
     * onesdk初始化方法
     *
     * @param activity 当前Activity
     */
    public synchronized void init(Activity activity, Map<String, Object> data) {
        // Pre is initialised with the activity first, so the activity is in place for the steps
        // below.
        super.init(activity);
        this.data = data;
        // checkNull
        if (this.data == null ||
            this.data.get("appKey") == null) {
            // A null map or missing appKey is reported as -1 through onCallBack, and the method
            // returns before point init, channel init or the privacy check.
            onCallBack(-1, "参数不合法，请检查appKey是否设置！");
            return;
        }
        // android 9 关闭系统的弹框
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API level 28 (P) and above.
            ViewUtils.closeAndroidPDialog();
        }

        // pointInit
        PointAction.pointInit(this);
        // 渠道的初始化
        this.init();

        // 检查是否需要展示隐私
        if (PrivacyProtectionUtil.checkShowPrivacyProtection(activity)){
            // Starts an asynchronous request whose result is handled in requestPrivacyProtection;
            // init returns without waiting for it.
            requestPrivacyProtection();
        }
    }

    /**
     * Must run before onLifeCallBack, which calls osManager without a null check; a second call
     * replaces the manager with a new one.
     */
    public void initSuccess() {
        // 初始化osManager；
        osManager = new OneSDKManager(this);
        // 初始化配置
        ConfigUtils.initConfigFromLocalFile();
        // 初始化崩溃监控
        CrashManager.init(activity);
    }

    /**
     * onesdk请求数据
     *
     * @param params          请求参数
     * @param url             请求url
     * @param sdkHttpListener 网络库回调
     */
    protected void getSimpleDataFromServer(Map<String, String> params, String url, final OneSdkHttpListener sdkHttpListener) {
        // params append channel
        params.put("channel", getSdkChannel());
        // Concatenating with an empty string turns a missing appKey into the text "null" instead
        // of throwing; the caller's map is changed in place.
        params.put("onesdk_appkey", data.get("appKey") + "");
        // request server
        NetUtil.getInstance().requestSimpleDataFromServer(url, params, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // Success always reports code 0 with the raw response content.
                sdkHttpListener.onResponse(0, result.getmContent());
            }

            @Override
            public void onRequestError(int requestId, int errorCode, String msg) {
                sdkHttpListener.onError(errorCode, msg);
            }
        });
    }

    /**
     * Adds appKey, channel, imei and subchannel to the caller's map before the order id request,
     * so the statistics call on success sees these added fields too.
     */
    protected void syncOrderNoNetWork(final Map<String, String> param, final OneSdkHttpListener sdkHttpListener) {
        param.put("appKey", (String) data.get("appKey"));
        param.put("channel", getSdkChannel());
        param.put("imei", UtilTool.getDeviceId(activity));
        // subChannel
        param.put("subchannel", getSubSdkChannel());
        // userId is read before the request so the failure statistic can name the user.
        final String userIdString = param.get("userId");
        // The dialog is shown before the request and cancelled in both callbacks, so it closes
        // whichever way the request ends.
        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, "正在初始化，请稍等...", false, true);
        mProgress.show();

        NetUtil.getInstance().requestGetOrderId(NConstants.SLIENTPROMOTION_SERVER, param, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // The cast relies on NetUtil returning a RequestResultGetOrderId for this request.
                final RequestResultGetOrderId currentResult = (RequestResultGetOrderId) result;
                mProgress.cancel();
                // The listener receives only the order id, not the full response content.
                sdkHttpListener.onResponse(0, currentResult.getOrderId());
                LogUtils.i("syncOrderNoNetWork response is " + currentResult.getmContent());
                PointAction.syncOrderAction(OneSDKAbstract.this, param);
                LogUtils.log_release("下行ACT=1", "orderId=" + currentResult.getOrderId());
            }

            @Override
            public void onRequestError(int requestId, int statuscode, String errorstring) {
                mProgress.cancel();
                sdkHttpListener.onError(statuscode, errorstring);
                // 统计下单失败情况
                LogUtils.log_release("下行ACT=1", "error: errorCode=" + statuscode + " msg=" + errorstring);
                PointUtils.dataStatistics(OneSDKAbstract.this, "PayOnesdkFail", userIdString, statuscode, errorstring);
            }

        });
    }

    /**
     * 上传订单签名请求
     */
    protected void uploadOrderSignNetWork(String url, Map<String, String> params, final OneSdkHttpListener sdkHttpListener) {

        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, "正在初始化，请稍等...", false, true);
        mProgress.show();

        // Unlike syncOrderNoNetWork, no common parameters are added; the caller's map is sent as
        // is, and success yields the order sign.
        NetUtil.getInstance().requestGetOrderSign(url, params, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                final RequestResultGetOrderSign currentResult = (RequestResultGetOrderSign) result;
                mProgress.cancel();
                sdkHttpListener.onResponse(0, currentResult.getOrderSign());
                LogUtils.log_release("下行ACT=5", "orderSign= &" + currentResult.getOrderSign());

            }
            @Override
            public void onRequestError(int requestId, int statuscode, String errorstring) {
                mProgress.cancel();
                sdkHttpListener.onError(statuscode, errorstring);
                LogUtils.log_release("下行ACT=5", "error: errorCode=" + statuscode + " msg=" + errorstring);
            }
        });
    }

    /**
     * Same dialog and callback pattern; success passes the login parameters parsed from the sign
     * response.
     */
    protected void paramSignNetWork(String url, Map<String, String> params, final OneSdkHttpListener sdkHttpListener) {

        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, "正在初始化，请稍等...", false, true);
        mProgress.show();

        NetUtil.getInstance().requestGetParamsSign(url, params, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                final RequestResultGetParamsSign  currentResult = (RequestResultGetParamsSign) result;
                mProgress.cancel();
                sdkHttpListener.onResponse(0, currentResult.getLoginParams());
                LogUtils.log_release("下行ACT=4", "paramSign= &" + currentResult.getLoginParams());
            }
            @Override
            public void onRequestError(int requestId, int statuscode, String errorstring) {
                mProgress.cancel();
                sdkHttpListener.onError(statuscode, errorstring);
                LogUtils.log_release("下行ACT=4", "error: errorCode=" + statuscode + " msg=" + errorstring);
            }
        });

    }

    protected void sendOrderInfo2Platform(String url, Map<String, String> params, final OneSdkHttpListener sdkHttpListener) {
        final ProgressDialog mProgress = ViewUtils.showProgress(activity, null, "正在向平台获取订单信息，请稍等...", false, true);
        mProgress.show();
        // The outgoing parameters are logged as JSON before the request is sent.
        LogUtils.log_release("上行ACT=6", JSONManager.getJsonBuilder().buildSimpleRequest(params));
        NetUtil.getInstance().sendOrderInfo(url, params,new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                mProgress.cancel();
                sdkHttpListener.onResponse(0, result.getmContent());
                LogUtils.log_release("下行ACT=6", result.getmContent());
            }

            @Override
            public void onRequestError(int requestId, int statuscode, String errorstring) {
                mProgress.cancel();
                sdkHttpListener.onError(statuscode, errorstring);
                LogUtils.log_release("下行ACT=6", "error: errorCode=" + statuscode + " msg=" + errorstring);
            }
        });
    }

    /**
     * Builds a new map instead of changing params, choosing channel and subchannel by the SDK's
     * own subchannel value.
     */
    public void sessionVerification(final Map<String, String> params, final OneSdkHttpListener sdkHttpListener) {
        String uapi_key = params.get("uapi_key");
        String uid = params.get("uid");
        String token = params.get("token");
        String serverid = params.get("serverid");
        String ext = params.get("ext");
        String Special_json = params.get("Special_json");
        String osversion = Build.VERSION.RELEASE;
        String devideIdString = UtilTool.getDeviceId(activity);
        String subchannel = getSubSdkChannel();
        String userType = params.get("userType");
        String appAdId = params.get("adId");

        HashMap<String, String> map = new HashMap<>();
        map.put("uapi_key", uapi_key);
        // Calling toString here needs appKey to be non-null; the other methods use concatenation
        // instead.
        map.put("onesdk_appkey", data.get("appKey").toString());

        // For example, a subchannel of "LJ_01" lowercases to contain "lj", so channel becomes "lj"
        // and subchannel is taken from params, which may be null. The "lj" test comes first, so a
        // value containing both "lj" and "nnw" counts as "lj". Any other value keeps getSdkChannel
        // and the SDK's own subchannel.
        if (subchannel != null &&
            subchannel.toLowerCase(Locale.getDefault()).contains("lj")) {
            map.put("channel", "lj");
            subchannel = params.get("subchannel");
        } else if (subchannel != null &&
                   subchannel.toLowerCase(Locale.getDefault()).contains("nnw")) {
            map.put("channel", "nnw");
            subchannel = params.get("subchannel");
        } else {
            map.put("channel", getSdkChannel());
        }

        map.put("subchannel", subchannel);

        // userType and adId are added only when non-empty; the keys below are always put, even
        // when their values are null.
        if (!TextUtils.isEmpty(userType)) {
            map.put("userType", userType);
        }

        // 添加app_ad_id
        if (!TextUtils.isEmpty(appAdId)) {
            map.put("adId", appAdId);
        }

        map.put("uid", uid);
        map.put("token", token);
        map.put("serverid", serverid);
        map.put("Ext", ext);
        map.put("Special_json", Special_json);
        map.put("osversion", osversion);
        map.put("devideid", devideIdString);
        NetUtil.getInstance().sessionVerification(NConstants.sessionVerification_url, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                // With a null listener or result nothing happens, and no login statistic or log is
                // written either.
                if (sdkHttpListener != null && result != null) {
                    String response = result.getmContent();
                    LogUtils.i("Login response : " + response);
                    // The listener gets the raw response before parsing, so a parse failure
                    // affects only the statistic and log below.
                    sdkHttpListener.onResponse(0, response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // 统计渠道登录成功
                        if (!getSdkChannel().toLowerCase(Locale.getDefault()).equals("oppo")){
                            // A response without "uid" throws JSONException, which is caught and
                            // also skips the release log.
                            PointUtils.dataStatistics(OneSDKAbstract.this, "loginend", json.getString("uid"));
                        }
                        LogUtils.log_release("下行ACT=0", json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestError(int requestId, int statuscode, String errorstring) {
                if (sdkHttpListener != null) {
                    sdkHttpListener.onError(statuscode, errorstring);
                }
                // 统计登录失败情况
                PointUtils.dataStatistics(OneSDKAbstract.this, "LoginOnesdkFailed", "", statuscode, errorstring);
                LogUtils.log_release("下行ACT=0", "error: errorCode=" + statuscode + " msg=" + errorstring);
            }
        });
    }

    /**
     * Asks the log-config endpoint whether log upload is enabled for this app key, channel and
     * device.
     */
    protected void isOpenLogCos(String uapi_key) {
        String onesdk_appkey = data.get("appKey") + "";
        String channel = getSdkChannel();
        Map<String, String> params = new HashMap<>();
        params.put("uapi_key", uapi_key);
        params.put("onesdk_appkey", onesdk_appkey);
        params.put("channel", channel);
        params.put("imei", UtilTool.getDeviceId(activity));
        getSimpleDataFromServer(params, NConstants.getQuerySdkLogConfig_Url, new OneSdkHttpListener() {
            @Override
            public void onResponse(int responseCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing errno or status key throws JSONException, which is caught, leaving
                    // the task id and open flag unchanged.
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0) {
                        int status = jsonObject.getInt("status");
                        String task_id = jsonObject.getString("task_id");
                        // The task id is stored whenever it is non-empty, even if status is not 1,
                        // so later upload callbacks can report against it.
                        if (!TextUtils.isEmpty(task_id)) {
                            Identifier.setTaskid(task_id);
                        }
                        if (status == 1) {
                            // The upload runs asynchronously, so the open flag is set right after
                            // it starts, not after it finishes.
                            upLoadLogFile();
                            Identifier.setOpenLog(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.e("commonLog", errorMessage);
            }
        });

    }

    /**
     * Creates the COS config from the activity and uploads the log file; each outcome is reported
     * only when a task id exists.
     */
    public void upLoadLogFile() {
        // 初始化COS
        QServiceCfg serviceCfg = QServiceCfg.instance(activity);
        final PutLogObject putObject = new PutLogObject(serviceCfg);
        putObject.startAsync(activity, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                String accessUrl = result.accessUrl;
                // For example, with task id "t1" and a non-empty access URL,
                // requestLogResult("t1", url, 1) is sent; an empty URL sends nothing.
                if (!TextUtils.isEmpty(accessUrl) && !TextUtils.isEmpty(Identifier.getTaskid())) {
                    requestLogResult(Identifier.getTaskid(), accessUrl, 1);
                }
                LogUtils.d("commonLog", "上传成功");
            }

            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException clientException, CosXmlServiceException serviceException) {
                if (!TextUtils.isEmpty(Identifier.getTaskid())) {
                    // A failure reports state -1 with an empty log URL.
                    requestLogResult(Identifier.getTaskid(), "", -1);
                }
                LogUtils.e("commonLog", "上传失败");
            }
        });
    }

    /**
     * Goes through getSimpleDataFromServer, so channel and onesdk_appkey are added to task_state,
     * log_url and task_id; the response is only logged.
     */
    private void requestLogResult(String taskId, String accessUrl, int state) {
        Map<String, String> params = new HashMap<>();
        params.put("task_state", String.valueOf(state));
        params.put("log_url", accessUrl);
        params.put("task_id", taskId);
        getSimpleDataFromServer(params, NConstants.getRecordSdkLog_Url, new OneSdkHttpListener() {
            @Override
            public void onResponse(int responseCode, String response) {
                LogUtils.d("commonLog", "requestLogResult: code=" + responseCode + "msg=" + response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtils.e("commonLog", "requestLogResult: errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * Like getSimpleDataFromServer, but also adds device id, OS version and subchannel; it
     * overwrites these keys in the caller's map.
     */
    public void getVerifiedDataFromServer(final Map<String, String> params, final String url, final
    OneSdkHttpListener sdkHttpListener) {
        // params append channel
        params.put("channel", getSdkChannel());
        params.put("onesdk_appkey", data.get("appKey") + "");
        params.put("devideid", UtilTool.getDeviceId(activity));
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("subchannel", getSubSdkChannel());
        NetUtil.getInstance().requestSimpleDataFromServer(url, params, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                sdkHttpListener.onResponse(0, result.getmContent());
            }

            @Override
            public void onRequestError(int requestId, int errorCode, String msg) {
                sdkHttpListener.onError(errorCode, msg);
            }
        });
    }

    /**
     * Sends only the app key and channel; errors are only logged.
     */
    public void requestPrivacyProtection() {
        HashMap<String, String> map = new HashMap<>();
        String appKey = data.get("appKey") + "";
        String channel = getSdkChannel();

        map.put("onesdk_appkey", appKey);
        map.put("channel", channel);
        NetUtil.getInstance().requestSimpleDataFromServer(NConstants.checkPrivacyProtection_url, map, new NetUtil.IRequestListener() {
            @Override
            public void onRequestSuccess(BaseResult result) {
                if (result != null) {
                    LogUtils.i("Privacy response : " + result.getmContent());
                    // Only a RequestResultGetPrivacyMsg result is passed to the privacy version
                    // check; any other result type is ignored.
                    if (result instanceof RequestResultGetPrivacyMsg) {
                        PrivacyProtectionUtil.checkPrivacyProtectionVersion(activity, (RequestResultGetPrivacyMsg) result);
                    }
                }
            }

            @Override
            public void onRequestError(int requestId, int errorCode, String msg) {
                LogUtils.e("errorCode ："+ errorCode  + " msg : " + msg);
            }
        });
    }

    /*************************************** life callback ***************************************/
    @Override
    public void onResume() {
        // Lifecycle events are forwarded only after initSuccess has created the manager.
        if (osManager != null) {
            osManager.onResume();
        }
    }

    @Override
    public void onPause() {
        if (osManager != null) {
            osManager.onPause();
        }
    }

    @Override
    public void onStop() {
        if (osManager != null) {
            osManager.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (osManager != null) {
            osManager.onDestroy();
        }
    }

    public void saveHistory(String channel, String cpOrderId, String money, String uid) {
        // This local variable hides the data field.
        JSONObject data = new JSONObject();
        try {
            // If a put throws, the object keeps whatever fields were set before the failure, and
            // it is still recorded below.
            data.put("time", System.currentTimeMillis());
            data.put("deviceId", UtilTool.getDeviceId(activity));
            data.put("cporderId", cpOrderId);
            data.put("money", money);
            data.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RecordUtils.start(channel, data.toString());
    }

    @Override public void onLifeCallBack(int status, Map<String, Object> args) {
        // Needs initSuccess to have run first, since osManager is used without a null check.
        osManager.osLifeCallBack(status, args);
    }
}
