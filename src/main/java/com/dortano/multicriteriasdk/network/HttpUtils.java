/*
 * Static entry points for the SDK's server traffic: authentication, a body-data lookup on a
 * partner host, and upload of device measurements. Each call builds a request and starts an
 * anonymous HttpClient whose callbacks update shared state (SdkConfig.initialized, AuthStorage) or
 * forward to a caller's listener, so every result arrives asynchronously. Uploads start in
 * uploadDetectionResult, which turns a device reading into a ResultUploadRequest whose indicators
 * are chosen by the device's data protocol code, then serializes it and posts it through
 * uploadDetectRecord. createResutInfo and fillResultInfo build the per-indicator entries that
 * request carries.
 */
package com.dortano.multicriteriasdk.network;

import device.ble.SdkConfig;
import app.device.util.AppUtils2;
import app.device.util.AuthStorage;
import app.device.util.CaesarCipher;
import app.device.util.GsonUtils2;
import app.device.util.ParseUtils;

import android.text.TextUtils;

import com.dortano.R;
import com.dortano.multicriteriasdk.MulticriteriaSDKManager;
import com.dortano.multicriteriasdk.auth.AuthRequest;
import com.dortano.multicriteriasdk.auth.AuthStatusListener;
import com.dortano.multicriteriasdk.auth.AuthUtils;
import com.dortano.multicriteriasdk.auth.BaseHttpResult;
import com.dortano.multicriteriasdk.auth.BaseThirdHttpResult;
import com.dortano.multicriteriasdk.bean.BaseDetectionData;
import com.dortano.multicriteriasdk.bean.DeviceDetectionData;
import com.dortano.multicriteriasdk.bean.StandardBodyData;
import com.dortano.multicriteriasdk.entity.DetectionResultInfo;
import com.dortano.multicriteriasdk.entity.IndicatorResultsInfo;
import com.dortano.multicriteriasdk.entity.ResultUploadRequest;
import com.dortano.multicriteriasdk.entity.ResutInfo;
import com.dortano.multicriteriasdk.entity.SNDevice;
import com.dortano.multicriteriasdk.utils.AuthStatus;
import com.dortano.multicriteriasdk.utils.LogUtils;
import com.dortano.multicriteriasdk.utils.TimerHelper;

import java.text.DecimalFormat;

public class HttpUtils {
    public static final String LOG_TAG = "HttpUtils";

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * 开始鉴权
     */
    public static void startAuth(AuthStatusListener authStatusListener) {
        // The server reply arrives later through the HttpClient callbacks; startAuth itself
        // returns as soon as the request is queued.
        LogUtils.i(LOG_TAG, "---start auth---" + authStatusListener);
        //已经鉴权后如果直接调用，则直接返回即可
        if (SdkConfig.initialized && authStatusListener != null) {
            // Status 10000 with the success string matches what onSuccess sends, so callers see
            // one success shape either way. The shortcut needs a listener: with initialized true
            // but a null listener, the code falls through and authenticates again.
            authStatusListener.onAuthStatus(new AuthStatus(10000, MulticriteriaSDKManager.getString(R.string.SDK_AUTHENTICATION_SUCCESS)));
            return;
        }
        //以 K 开头时先对密钥做一次位移处理
        if (SdkConfig.sessionKey.startsWith("K")) {
            // The shifted value is written back to SdkConfig.sessionKey, the same field
            // SnDeviceReceiver shifts before uploads.
            SdkConfig.sessionKey = CaesarCipher.shift(SdkConfig.sessionKey, 2);
        }
        // The request names the app by the manifest meta-data value "sino_minute_access_key", the
        // package name and AppUtils2.getSignatureSha1().
        AuthRequest request = new AuthRequest(
                AppUtils2.getMetaData("sino_minute_access_key"),
                MulticriteriaSDKManager.getApplication().getPackageName(),
                AppUtils2.getSignatureSha1());
        String json = GsonUtils2.toJson(request);
        LogUtils.i(LOG_TAG, "---auth---");
        new HttpClient() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Only these three body codes clear the stored token; any other error, 10004
                // network failures and plain HTTP statuses included, leaves it in place.
                switch (errCode) {
                    //鉴权失败，清除已保存的鉴权信息
                    case 1080031007:
                    case 1080031008:
                    case 1080031009:
                        AuthStorage.getInstance().removeAuth();
                        LogUtils.d(getLogTag(), "SDK鉴权失败： errorCode: " + errCode + " errorMsg: " + errMsg);
                        break;
                    default:
                        LogUtils.d(getLogTag(), "SDK鉴权异常，errorCode: " + errCode + " errorMsg: " + errMsg);
                        break;
                }

                if (authStatusListener != null) {
                    // initialized is reset only when a listener was supplied; without one, a
                    // failed request leaves the flag as it was.
                    SdkConfig.initialized = false;
                    authStatusListener.onAuthStatus(new AuthStatus(errCode, errMsg));
                }
            }

            @Override
            public void onSuccess(BaseHttpResult baseHttpResult) {
                // The body's data field is decoded as a JSON string to get the token; storage and
                // the flag are updated whether or not a listener exists.
                String accessToken = GsonUtils2.fromJson(baseHttpResult.getData(), String.class);
                AuthStorage.getInstance().putAuth(accessToken);
                SdkConfig.initialized = true;
                if (authStatusListener != null) {
                    LogUtils.d(getLogTag(), MulticriteriaSDKManager.getString(R.string.SDK_AUTHENTICATION_SUCCESS));
                    authStatusListener.onAuthStatus(new AuthStatus(10000, MulticriteriaSDKManager.getString(R.string.SDK_AUTHENTICATION_SUCCESS)));
                }
            }
        }.requestDataByPost(SdkConfig.serverUrl + "/api/deviceaccess/sdk/authentication", json);
    }

    /**
     * The query string is whatever StandardBodyData.toString returns, appended after "?"
     * unchanged. Replies are parsed as BaseThirdHttpResult and forwarded to baseCallBack, which
     * may be null.
     */
    public static void getStandardBodyData(StandardBodyData request, final BaseCallBack baseCallBack) {
        String param = request.toString();
        new HttpClient() {
            @Override
            public void onError(int errCode, String errMsg) {
                if (baseCallBack != null) {
                    baseCallBack.onError(errCode, errMsg);
                }
            }

            @Override
            public void onSuccess(BaseThirdHttpResult baseHttpResult) {
                if (baseCallBack != null) {
                    baseCallBack.onSuccess(baseHttpResult);
                }
            }
        }.requestDataByGet("https://tp.partner.example/quick-app/api/getStandardBodyData?" + param);
    }

    /**
     * 上传检测记录
     */
    public static void uploadDetectionResult(SNDevice snDevice, BaseDetectionData baseDetectionData, String originalData) {
        // Each early return in this method drops the reading silently; nothing is logged or
        // reported to the caller.
        if (null == snDevice || null == baseDetectionData) {
            return;
        }
        boolean signatureTrusted = AuthUtils.isSignatureTrusted();
        // Upload continues only when AuthUtils.isSignatureTrusted() returns false; a true result
        // ends the method here.
        if (signatureTrusted) {

            return;
        }
        if (TextUtils.isEmpty(originalData)) {
            return;
        }
        // The MAC is sent without colons, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        ResultUploadRequest uploadRequest = new ResultUploadRequest(AuthUtils.getAccessToken(),
                snDevice.getMac().replaceAll(":", ""),
                snDevice.getSn(),
                snDevice.getDataProtocolCode());
        if (!TextUtils.isEmpty(originalData)) {
            uploadRequest.setOriginalResult(originalData);
        }

        // The reading's data string is parsed again as DeviceDetectionData. If that gives null, or
        // its result below is null, nothing is sent.
        DeviceDetectionData detectionData = GsonUtils2.fromJson(baseDetectionData.getData(), DeviceDetectionData.class);
        if (detectionData == null) {
            return;
        }
        // A missing test time falls back to the current time from TimerHelper, taken at upload.
        if (TextUtils.isEmpty(detectionData.getTestTime())) {
            uploadRequest.setTestTime(TimerHelper.getNowSystemTimeToSecond());
        } else {
            uploadRequest.setTestTime(detectionData.getTestTime());
        }
        IndicatorResultsInfo resultsInfo = detectionData.getResult();
        if (resultsInfo == null) {
            return;
        }

        // Only readings whose code is "04" or "0E" are uploaded. Any other code, like any protocol
        // code not listed in the switch, leaves the request unsent.
        if (baseDetectionData.getCode().equals("04") || baseDetectionData.getCode().equals("0E")) {
            DetectionResultInfo info = new DetectionResultInfo();
            // Each case picks the indicators its device reports. Most cases send even when no
            // indicator was found, with an empty or unset index map. pch_100_ble, pch_50_ble and
            // AET_exergen_ble send only when their single indicator is present.
            switch (snDevice.getDataProtocolCode()) {
                case "sino_standard_ble_01":
                    // fillResultInfo copies the lipid and glucose indicators first, and HbA1c and
                    // Crea are then added to the same info.
                    fillResultInfo(info, resultsInfo);
                    if (detectionData.getHematocrit() != null) {
                        uploadRequest.setHematocrit(detectionData.getHematocrit());
                    }
                    if (detectionData.getCalibrationCode() != null) {
                        uploadRequest.setCalibrationCode(detectionData.getCalibrationCode());
                    }
                    if (resultsInfo.getHbA1c() != null) {
                        info.setHbA1c(createResutInfo(resultsInfo.getHbA1c().getValue(), resultsInfo.getHbA1c().getUnit(), resultsInfo.getHbA1c().getIndicatorOriginalResult()));
                    }
                    if (resultsInfo.getCrea() != null) {
                        info.setCrea(createResutInfo(resultsInfo.getCrea().getValue(), resultsInfo.getCrea().getUnit(), resultsInfo.getCrea().getIndicatorOriginalResult()));
                    }
                    // The index map is attached only when UA or KET is present, and UA wins when
                    // both exist. With neither, the info filled above never reaches the request.
                    if (resultsInfo.getUA() != null) {
                        info.setUA(createResutInfo(resultsInfo.getUA().getValue(), resultsInfo.getUA().getUnit(), resultsInfo.getUA().getIndicatorOriginalResult()));
                        uploadRequest.setIndexMap(info);
                    } else if (resultsInfo.getKET() != null) {
                        info.setKET(createResutInfo(resultsInfo.getKET().getValue(), resultsInfo.getKET().getUnit(), resultsInfo.getKET().getIndicatorOriginalResult()));
                        uploadRequest.setIndexMap(info);
                    }
                    // In every case setSign runs after the request's fields are filled and just
                    // before serialization.
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "slx_120_ble":
                    // slx_120_ble sends only what fillResultInfo finds and always attaches the
                    // info, even when it is empty.
                    fillResultInfo(info, resultsInfo);
                    uploadRequest.setIndexMap(info);
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "Cardio_Chek_ble":
                    // Cardio_Chek entries carry no original result string. A CHOL value containing
                    // "<" is kept as reported. Otherwise every ">" is removed, and anything above
                    // 10.36 is rewritten: ">12.1" becomes "12.1", parses above 10.36 and is sent
                    // as ">10.36", while "9.8" is sent unchanged.
                    if (resultsInfo.getCHOL() != null) {
                        String cHolValue = resultsInfo.getCHOL().getValue();
                        if (!cHolValue.contains("<")) {
                            cHolValue = cHolValue.replace(">", "");
                            if (ParseUtils.parseFloatSafe(cHolValue) > 10.36) {
                                cHolValue = ">10.36";
                            }
                        }
                        info.setCHOL(createResutInfo(cHolValue, resultsInfo.getCHOL().getUnit(), null));
                    }
                    if (resultsInfo.getTG() != null) {
                        info.setTG(createResutInfo(resultsInfo.getTG().getValue(), resultsInfo.getTG().getUnit(), null));
                    }
                    if (resultsInfo.getHDLC() != null) {
                        info.setHDLC(createResutInfo(resultsInfo.getHDLC().getValue(), resultsInfo.getHDLC().getUnit(), null));
                    }
                    if (resultsInfo.getLDLC() != null) {
                        info.setLDLC(createResutInfo(resultsInfo.getLDLC().getValue(), resultsInfo.getLDLC().getUnit(), null));
                    }
                    if (resultsInfo.getTCHDLC() != null) {
                        info.setTCHDLC(createResutInfo(resultsInfo.getTCHDLC().getValue(), resultsInfo.getTCHDLC().getUnit(), null));
                    }
                    if (resultsInfo.getGLU() != null) {
                        info.setGLU(createResutInfo(resultsInfo.getGLU().getValue(), resultsInfo.getGLU().getUnit(), null));
                    }
                    uploadRequest.setIndexMap(info);
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "wl_one_general_ble":
                case "true_metrix_air_ble":
                case "safe_aq_air_ble":
                case "jin_wen_air_ble":
                case "gold_aq_air_ble":
                case "gold_aq_ble":
                case "ug_11_ble":
                case "ea_ka_ble":
                    // Only the first present of GLU, UA and KET is sent, in that order, so a
                    // reading with both GLU and KET uploads only GLU.
                    if (resultsInfo.getGLU() != null) {
                        info.setGLU(createResutInfo(resultsInfo.getGLU().getValue(), resultsInfo.getGLU().getUnit(), resultsInfo.getGLU().getIndicatorOriginalResult()));
                        uploadRequest.setIndexMap(info);
                    } else if (resultsInfo.getUA() != null) {
                        info.setUA(createResutInfo(resultsInfo.getUA().getValue(), resultsInfo.getUA().getUnit(), resultsInfo.getUA().getIndicatorOriginalResult()));
                        uploadRequest.setIndexMap(info);
                    } else if (resultsInfo.getKET() != null) {
                        info.setKET(createResutInfo(resultsInfo.getKET().getValue(), resultsInfo.getKET().getUnit(), resultsInfo.getKET().getIndicatorOriginalResult()));
                        uploadRequest.setIndexMap(info);
                    }
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "pch_100_ble":
                    // HbA1c is sent with its unit as reported, and nothing is uploaded when HbA1c
                    // is absent.
                    if (resultsInfo.getHbA1c() != null) {
                        info.setHbA1c(createResutInfo(resultsInfo.getHbA1c().getValue(), resultsInfo.getHbA1c().getUnit(), null));
                        uploadRequest.setIndexMap(info);
                        uploadRequest.setSign();
                        uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    }

                    break;
                case "pch_50_ble"://单位不是 mmol/mol 时按 2.152+0.09148*测量值 换算
                    if (resultsInfo.getHbA1c() != null) {
                        if ("mmol/mol".equals(resultsInfo.getHbA1c().getUnit())) {
                            info.setHbA1c(createResutInfo(resultsInfo.getHbA1c().getValue(),
                                    resultsInfo.getHbA1c().getUnit(), null));
                        } else {
                            // For example, a value of 48 gives 2.152 + 0.09148 × 48 = 6.54304,
                            // which is formatted as "6.54". The original unit is kept. A
                            // non-numeric value is kept as reported.
                            String format;
                            try {
                                // With the pattern "#.00", results below 1 lose their leading
                                // zero; a value of -20 gives 0.3224, which is formatted as ".32".
                                format = new DecimalFormat("#.00").format(2.152 + 0.09148 * Float.valueOf(resultsInfo.getHbA1c().getValue()));
                            } catch (NumberFormatException e) {
                                format = resultsInfo.getHbA1c().getValue();
                            }
                            info.setHbA1c(createResutInfo(format,
                                    resultsInfo.getHbA1c().getUnit(), null));
                        }
                        uploadRequest.setIndexMap(info);
                        uploadRequest.setSign();
                        uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    }
                    break;
                case "AET_exergen_ble":
                    if (resultsInfo.getT() != null) {
                        // Temperature goes out without a unit, so createResutInfo returns null for
                        // an empty value and T is then set to null.
                        info.setT(createResutInfo(resultsInfo.getT().getValue(), null, null));
                        uploadRequest.setIndexMap(info);
                        uploadRequest.setSign();
                        uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    }
                    break;
                case "CMS50D_oximeter_ble":
                    //血氧仪
                    if (resultsInfo.getSPO2() != null) {
                        // SPO2, pulse and temperature are each optional; the request is sent even
                        // when none is present, with an info that has no entries.
                        info.setSPO2(createResutInfo(resultsInfo.getSPO2().getValue(), resultsInfo.getSPO2().getUnit(), null));
                    }
                    if (resultsInfo.getP() != null) {
                        info.setP(createResutInfo(resultsInfo.getP().getValue(), resultsInfo.getP().getUnit(), null));
                    }
                    if (resultsInfo.getT() != null) {
                        info.setT(createResutInfo(resultsInfo.getT().getValue(), null, null));
                    }
                    uploadRequest.setIndexMap(info);
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "sino_body_scale_ble":
                    if (resultsInfo.getWeight() != null) {
                        // Weight and height go to the upper-case WEIGHT and HEIGHT setters; either
                        // may be missing and the upload still happens.
                        info.setWEIGHT(createResutInfo(resultsInfo.getWeight().getValue(), resultsInfo.getWeight().getUnit(), null));
                    }
                    if (resultsInfo.getHeight() != null) {
                        info.setHEIGHT(createResutInfo(resultsInfo.getHeight().getValue(), resultsInfo.getHeight().getUnit(), null));
                    }
                    uploadRequest.setIndexMap(info);
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
                    break;
                case "one_test_BPG_ble":
                    // Blood pressure is one entry joined as "high/low", so 120 and 80 give
                    // "120/80", using the low reading's unit. It is added only when both parts
                    // exist.
                    if (resultsInfo.getBloodMeasureHigh() != null && resultsInfo.getBloodMeasureLow() != null) {
                        info.setBP(createResutInfo(resultsInfo.getBloodMeasureHigh().getValue() + "/" + resultsInfo.getBloodMeasureLow().getValue(), resultsInfo.getBloodMeasureLow().getUnit(), null));
                    }
                    if (resultsInfo.getP() != null) {
                        info.setP(createResutInfo(resultsInfo.getP().getValue(), resultsInfo.getP().getUnit(), null));
                    }
                    uploadRequest.setIndexMap(info);
                    uploadRequest.setSign();
                    uploadDetectRecord(GsonUtils2.toJson(uploadRequest));
            }
        }
    }

    /**
     * Used by the sino_standard_ble_01 and slx_120_ble cases. It copies each of eight indicators
     * (CHOL, TG, HDLC, GLU, LDLC, TCHDLC, LDLCHDLC, NONHDLC) that is present, keeping its unit and
     * original result string. The setter of an absent indicator is not called, and resultsInfo has
     * to be non-null.
     */
    public static void fillResultInfo(DetectionResultInfo info, IndicatorResultsInfo resultsInfo) {
        if (resultsInfo.getCHOL() != null) {
            info.setCHOL(createResutInfo(resultsInfo.getCHOL().getValue(), resultsInfo.getCHOL().getUnit(), resultsInfo.getCHOL().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getTG() != null) {
            info.setTG(createResutInfo(resultsInfo.getTG().getValue(), resultsInfo.getTG().getUnit(), resultsInfo.getTG().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getHDLC() != null) {
            info.setHDLC(createResutInfo(resultsInfo.getHDLC().getValue(), resultsInfo.getHDLC().getUnit(), resultsInfo.getHDLC().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getGLU() != null) {
            info.setGLU(createResutInfo(resultsInfo.getGLU().getValue(), resultsInfo.getGLU().getUnit(), resultsInfo.getGLU().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getLDLC() != null) {
            info.setLDLC(createResutInfo(resultsInfo.getLDLC().getValue(), resultsInfo.getLDLC().getUnit(), resultsInfo.getLDLC().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getTCHDLC() != null) {
            info.setTCHDLC(createResutInfo(resultsInfo.getTCHDLC().getValue(), resultsInfo.getTCHDLC().getUnit(), resultsInfo.getTCHDLC().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getLDLCHDLC() != null) {
            info.setLDLCHDLC(createResutInfo(resultsInfo.getLDLCHDLC().getValue(), resultsInfo.getLDLCHDLC().getUnit(), resultsInfo.getLDLCHDLC().getIndicatorOriginalResult()));
        }
        if (resultsInfo.getNONHDLC() != null) {
            info.setNONHDLC(createResutInfo(resultsInfo.getNONHDLC().getValue(), resultsInfo.getNONHDLC().getUnit(), resultsInfo.getNONHDLC().getIndicatorOriginalResult()));
        }
    }

    /**
     * 上传检测记录
     */
    public static void uploadDetectRecord(String json) {
        // Posts the serialized request to the upload endpoint. The outcome is only logged; nothing
        // in this method retries or reports a failure back.
        LogUtils.d(LOG_TAG, "---upload detect record---");
        new HttpClient() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.d(getLogTag(), "" + errMsg);
            }

            @Override
            public void onSuccess(BaseHttpResult baseHttpResult) {
                LogUtils.d(getLogTag(), baseHttpResult.toString());
            }
        }.requestDataByPost(SdkConfig.serverUrl + "/api/deviceaccess/sdk/upload-detect-record", json);
    }

    /**
     * 数据 bean
     *
     * @param value                   实际测试值
     * @param unit                    实际测试单位
     * @param indicatorOriginalResult 实际测试值的原始字符串
     */
    public static ResutInfo createResutInfo(String value, String unit, String indicatorOriginalResult) {
        // Returns null only when the value is null or empty and there is no unit. ("", null, x)
        // gives null, while ("", "mmol/L", null) gives an entry with an empty result and that
        // unit.
        if (TextUtils.isEmpty(value) && unit == null) {
            return null;
        }
        ResutInfo resutInfo = new ResutInfo();
        resutInfo.setResult(value);
        // A null unit or original result leaves that field at its default, because its setter is
        // not called.
        if (unit != null) {
            resutInfo.setUnit(unit);
        }
        if (indicatorOriginalResult != null) {
            resutInfo.setIndicatorOriginalResult(indicatorOriginalResult);
        }
        return resutInfo;
    }
}
