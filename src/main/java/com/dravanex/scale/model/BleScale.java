/*
 * Holds the description of one scale as a mutable bean that can be passed through an Android
 * Parcel. It carries identity values (category, mac, algorithm, model id, device name), a long set
 * of boolean capability and behaviour flags, location strings, nested Wi-Fi, OTA and function
 * objects, and the weight and length units currently shown. Every setter stores its argument as
 * given, with no validation and no derived values. Parceling depends on one fixed field order:
 * writeToParcel writes the fields, and both the Parcel constructor and readFromParcel read them
 * back in that same sequence. Any field added or removed must therefore change all three methods
 * at the same position, or every later field is read from the wrong bytes.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;

import java.util.Arrays;

public class BleScale implements Parcelable {
    /**
     * Written and read as a plain int; no range is enforced here, so any value set is carried
     * through the parcel unchanged.
     */
    private int scaleCategory;
    private String mac;
    private int algorithm;
    private String modelId;
    private boolean isResistanceDisrupt;
    private boolean isSupportWSPEight;
    private boolean isSupportWSPReadDeviceInfo;
    private boolean isSupportWSPReadSN;
    /**
     * Holds whatever array reference is set, so the getter, the setter and the caller all share
     * one array. Parceling writes it as a length plus bytes, and a null array comes back as null.
     */
    private byte[] firmwareData;
    private boolean isSupportBow;
    private boolean isQardioScale;
    /**
     * Kept as text rather than a number, so no parsing or range check happens here. It is parceled
     * with writeString, which lets null pass through.
     */
    private String longitude;
    private String latitude;
    private String deviceName;
    private WSPWiFIInfo wspWiFIInfo;
    private HeightScaleWiFIInfo heightScaleWiFIInfo;
    private boolean isReadSN;
    private boolean isDelayScreenOff;
    private boolean isStartWifiScan;
    private boolean isSupportVisitorResistanceAdjust;
    private boolean isSupportIdentifyWeight;
    private boolean isSupportOverwriteResistance;
    private boolean tryJapanRouterMode;
    /**
     * Boxed so that it has three states: null, true and false. Unlike the primitive flags, which
     * are each parceled as one byte, this one goes through writeValue and readValue so that null
     * survives the round trip.
     */
    private Boolean isOpenMeasureFat;
    private boolean isSupportUpdateUserInfoWithoutVisit;
    private boolean isCP30A;
    private boolean isSupportChangeScaleBodyAge;
    private boolean isUseResistanceEncrypt;
    private boolean isVaSupportBabyMeasure;
    private boolean isVaSupportBuzzer;
    @Deprecated
    private boolean is18888Screen;
    /**
     * An int kept separately from the deprecated boolean above. Setting one does not change the
     * other, and both are parceled.
     */
    private int screenType;
    private boolean isSupportSwitchMeasureFat;
    private boolean isEightScaleSupportQuadMethod;
    private boolean isVaSupportReadBattery;
    private boolean isVaSupportReadScaleUserInfo;
    private boolean isVaSupportSwitchStripLight;
    private boolean isVaSupportSendRecentMeasureData;
    private boolean isSupportGravityPrecision;
    /**
     * Stored independently of isSupportGravityPrecision. Neither setter checks the other field,
     * and the value stays 0.0 until it is set.
     */
    private double gravityPrecision;
    /**
     * 新的OTA升级
     */
    private WspOTAInfo wspOTAInfo;
    /**
     * Parceled as a nested Parcelable after wspOTAInfo, using its own class loader, so it may be
     * null.
     */
    private NewWspSupportFunction newWspSupportFunction;
    /**
     * Nullable. It is parceled as the constant's ordinal, or -1 for null, so decoding works only
     * while both sides share the same enum declaration order.
     */
    private WeightUnitEnum curShowWeightUnit;
    private LengthEnum curShowLengthUnit;

    public WeightUnitEnum getCurShowWeightUnit() {
        return curShowWeightUnit;
    }

    public void setCurShowWeightUnit(WeightUnitEnum curShowWeightUnit) {
        this.curShowWeightUnit = curShowWeightUnit;
    }

    public LengthEnum getCurShowLengthUnit() {
        return curShowLengthUnit;
    }

    public void setCurShowLengthUnit(LengthEnum curShowLengthUnit) {
        this.curShowLengthUnit = curShowLengthUnit;
    }

    public boolean isSupportGravityPrecision() {
        return isSupportGravityPrecision;
    }

    public void setSupportGravityPrecision(boolean supportGravityPrecision) {
        isSupportGravityPrecision = supportGravityPrecision;
    }

    public double getGravityPrecision() {
        return gravityPrecision;
    }

    public void setGravityPrecision(double gravityPrecision) {
        this.gravityPrecision = gravityPrecision;
    }

    public NewWspSupportFunction getNewWspSupportFunction() {
        return newWspSupportFunction;
    }

    public void setNewWspSupportFunction(NewWspSupportFunction newWspSupportFunction) {
        this.newWspSupportFunction = newWspSupportFunction;
    }

    /**
     * Leaves every boolean false, every number zero and every reference null. The two unit fields
     * then parcel as -1 and decode back to null.
     */
    public BleScale() {
    }

    public WspOTAInfo getWspOTAInfo() {
        return wspOTAInfo;
    }

    public void setWspOTAInfo(WspOTAInfo wspOTAInfo) {
        this.wspOTAInfo = wspOTAInfo;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public boolean isSupportSwitchMeasureFat() {
        return isSupportSwitchMeasureFat;
    }

    public void setSupportSwitchMeasureFat(boolean supportSwitchMeasureFat) {
        isSupportSwitchMeasureFat = supportSwitchMeasureFat;
    }

    public boolean isEightScaleSupportQuadMethod() {
        return isEightScaleSupportQuadMethod;
    }

    public void setEightScaleSupportQuadMethod(boolean eightScaleSupportQuadMethod) {
        isEightScaleSupportQuadMethod = eightScaleSupportQuadMethod;
    }

    public boolean isVaSupportReadBattery() {
        return isVaSupportReadBattery;
    }

    public void setVaSupportReadBattery(boolean vaSupportReadBattery) {
        isVaSupportReadBattery = vaSupportReadBattery;
    }

    public boolean isVaSupportReadScaleUserInfo() {
        return isVaSupportReadScaleUserInfo;
    }

    public void setVaSupportReadScaleUserInfo(boolean vaSupportReadScaleUserInfo) {
        isVaSupportReadScaleUserInfo = vaSupportReadScaleUserInfo;
    }

    public boolean isVaSupportSwitchStripLight() {
        return isVaSupportSwitchStripLight;
    }

    public void setVaSupportSwitchStripLight(boolean vaSupportSwitchStripLight) {
        isVaSupportSwitchStripLight = vaSupportSwitchStripLight;
    }

    public boolean isVaSupportSendRecentMeasureData() {
        return isVaSupportSendRecentMeasureData;
    }

    public void setVaSupportSendRecentMeasureData(boolean vaSupportSendRecentMeasureData) {
        isVaSupportSendRecentMeasureData = vaSupportSendRecentMeasureData;
    }

    @Deprecated
    public boolean is18888Screen() {
        return is18888Screen;
    }

    @Deprecated
    public void set18888Screen(boolean is18888Screen) {
        this.is18888Screen = is18888Screen;
    }

    public boolean isVaSupportBabyMeasure() {
        return isVaSupportBabyMeasure;
    }

    public void setVaSupportBabyMeasure(boolean vaSupportBabyMeasure) {
        isVaSupportBabyMeasure = vaSupportBabyMeasure;
    }

    public boolean isVaSupportBuzzer() {
        return isVaSupportBuzzer;
    }

    public void setVaSupportBuzzer(boolean vaSupportBuzzer) {
        isVaSupportBuzzer = vaSupportBuzzer;
    }

    public boolean isSupportChangeScaleBodyAge() {
        return isSupportChangeScaleBodyAge;
    }

    public void setSupportChangeScaleBodyAge(boolean supportChangeScaleBodyAge) {
        isSupportChangeScaleBodyAge = supportChangeScaleBodyAge;
    }

    public boolean isUseResistanceEncrypt() {
        return isUseResistanceEncrypt;
    }

    public void setUseResistanceEncrypt(boolean useResistanceEncrypt) {
        isUseResistanceEncrypt = useResistanceEncrypt;
    }

    /**
     * May return null when nothing was set or when null was parceled. A caller that unboxes the
     * result straight into a boolean gets a NullPointerException in that case.
     */
    public Boolean getOpenMeasureFat() {
        return isOpenMeasureFat;
    }

    public void setOpenMeasureFat(Boolean openMeasureFat) {
        isOpenMeasureFat = openMeasureFat;
    }

    public boolean isCP30A() {
        return isCP30A;
    }

    public void setCP30A(boolean CP30A) {
        isCP30A = CP30A;
    }

    public boolean isSupportUpdateUserInfoWithoutVisit() {
        return isSupportUpdateUserInfoWithoutVisit;
    }

    public void setSupportUpdateUserInfoWithoutVisit(boolean supportUpdateUserInfoWithoutVisit) {
        isSupportUpdateUserInfoWithoutVisit = supportUpdateUserInfoWithoutVisit;
    }

    public boolean isTryJapanRouterMode() {
        return tryJapanRouterMode;
    }

    public void setTryJapanRouterMode(boolean tryJapanRouterMode) {
        this.tryJapanRouterMode = tryJapanRouterMode;
    }

    public boolean isSupportOverwriteResistance() {
        return isSupportOverwriteResistance;
    }

    public void setSupportOverwriteResistance(boolean supportOverwriteResistance) {
        isSupportOverwriteResistance = supportOverwriteResistance;
    }

    public boolean isSupportIdentifyWeight() {
        return isSupportIdentifyWeight;
    }

    public void setSupportIdentifyWeight(boolean supportIdentifyWeight) {
        isSupportIdentifyWeight = supportIdentifyWeight;
    }

    public boolean isSupportVisitorResistanceAdjust() {
        return isSupportVisitorResistanceAdjust;
    }

    public void setSupportVisitorResistanceAdjust(
        boolean supportVisitorResistanceAdjust) {
        isSupportVisitorResistanceAdjust = supportVisitorResistanceAdjust;
    }

    public boolean isStartWifiScan() {
        return isStartWifiScan;
    }

    public void setStartWifiScan(boolean startWifiScan) {
        isStartWifiScan = startWifiScan;
    }

    public boolean isDelayScreenOff() {
        return isDelayScreenOff;
    }

    public void setDelayScreenOff(boolean delayScreenOff) {
        isDelayScreenOff = delayScreenOff;
    }

    public boolean isReadSN() {
        return isReadSN;
    }

    public void setReadSN(boolean readSN) {
        isReadSN = readSN;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public boolean isResistanceDisrupt() {
        return isResistanceDisrupt;
    }

    public void setResistanceDisrupt(boolean resistanceDisrupt) {
        isResistanceDisrupt = resistanceDisrupt;
    }

    public boolean isSupportWSPEight() {
        return isSupportWSPEight;
    }

    public void setSupportWSPEight(boolean supportWSPEight) {
        isSupportWSPEight = supportWSPEight;
    }

    public boolean isSupportWSPReadDeviceInfo() {
        return isSupportWSPReadDeviceInfo;
    }

    public void setSupportWSPReadDeviceInfo(boolean supportWSPReadDeviceInfo) {
        isSupportWSPReadDeviceInfo = supportWSPReadDeviceInfo;
    }

    public boolean isSupportWSPReadSN() {
        return isSupportWSPReadSN;
    }

    public void setSupportWSPReadSN(boolean supportWSPReadSN) {
        isSupportWSPReadSN = supportWSPReadSN;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to its contents are
     * visible through this object.
     */
    public byte[] getFirmwareData() {
        return firmwareData;
    }

    /**
     * Keeps the reference it is given. Later edits to the caller's array change what this object
     * holds and what is parceled.
     */
    public void setFirmwareData(byte[] firmwareData) {
        this.firmwareData = firmwareData;
    }

    public boolean isSupportBow() {
        return isSupportBow;
    }

    public void setSupportBow(boolean supportBow) {
        isSupportBow = supportBow;
    }

    public boolean isQardioScale() {
        return isQardioScale;
    }

    public void setQardioScale(boolean qardioScale) {
        isQardioScale = qardioScale;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public WSPWiFIInfo getWspWiFIInfo() {
        return wspWiFIInfo;
    }

    public void setWspWiFIInfo(WSPWiFIInfo wspWiFIInfo) {
        this.wspWiFIInfo = wspWiFIInfo;
    }

    public HeightScaleWiFIInfo getHeightScaleWiFIInfo() {
        return heightScaleWiFIInfo;
    }

    public void setHeightScaleWiFIInfo(HeightScaleWiFIInfo heightScaleWiFIInfo) {
        this.heightScaleWiFIInfo = heightScaleWiFIInfo;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string by concatenating each field. Values of String and enum
        // fields are wrapped in quotes, so a null mac prints as "mac": "null", not as a bare null.
        // Nested objects print through their own toString, and the byte array through
        // Arrays.toString, e.g. [1, 2]. Values are not escaped, so the output is readable but not
        // reliably parseable JSON.
        return "{\"BleScale\": {\"scaleCategory\":" + scaleCategory + ", \"mac\": \"" + mac + "\", \"algorithm\":" + algorithm + ", \"modelId\": \"" + modelId + "\", \"isResistanceDisrupt\":" + isResistanceDisrupt + ", \"isSupportWSPEight\":" + isSupportWSPEight + ", \"isSupportWSPReadDeviceInfo\":" + isSupportWSPReadDeviceInfo + ", \"isSupportWSPReadSN\":" + isSupportWSPReadSN + ", \"firmwareData\":" + Arrays.toString(firmwareData) + ", \"isSupportBow\":" + isSupportBow + ", \"isQardioScale\":" + isQardioScale + ", \"longitude\": \"" + longitude + "\", \"latitude\": \"" + latitude + "\", \"deviceName\": \"" + deviceName + "\", \"wspWiFIInfo\":" + wspWiFIInfo + ", \"heightScaleWiFIInfo\":" + heightScaleWiFIInfo + ", \"isReadSN\":" + isReadSN + ", \"isDelayScreenOff\":" + isDelayScreenOff + ", \"isStartWifiScan\":" + isStartWifiScan + ", \"isSupportVisitorResistanceAdjust\":" + isSupportVisitorResistanceAdjust + ", \"isSupportIdentifyWeight\":" + isSupportIdentifyWeight + ", \"isSupportOverwriteResistance\":" + isSupportOverwriteResistance + ", \"tryJapanRouterMode\":" + tryJapanRouterMode + ", \"isOpenMeasureFat\":" + isOpenMeasureFat + ", \"isSupportUpdateUserInfoWithoutVisit\":" + isSupportUpdateUserInfoWithoutVisit + ", \"isCP30A\":" + isCP30A + ", \"isSupportChangeScaleBodyAge\":" + isSupportChangeScaleBodyAge + ", \"isUseResistanceEncrypt\":" + isUseResistanceEncrypt + ", \"isVaSupportBabyMeasure\":" + isVaSupportBabyMeasure + ", \"isVaSupportBuzzer\":" + isVaSupportBuzzer + ", \"is18888Screen\":" + is18888Screen + ", \"screenType\":" + screenType + ", \"isSupportSwitchMeasureFat\":" + isSupportSwitchMeasureFat + ", \"isEightScaleSupportQuadMethod\":" + isEightScaleSupportQuadMethod + ", \"isVaSupportReadBattery\":" + isVaSupportReadBattery + ", \"isVaSupportReadScaleUserInfo\":" + isVaSupportReadScaleUserInfo + ", \"isVaSupportSwitchStripLight\":" + isVaSupportSwitchStripLight + ", \"isVaSupportSendRecentMeasureData\":" + isVaSupportSendRecentMeasureData + ", \"isSupportGravityPrecision\":" + isSupportGravityPrecision + ", \"gravityPrecision\":" + gravityPrecision + ", \"wspOTAInfo\":" + wspOTAInfo + ", \"newWspSupportFunction\":" + newWspSupportFunction + ", \"curShowWeightUnit\": \"" + curShowWeightUnit + "\", \"curShowLengthUnit\": \"" + curShowLengthUnit + "\"}}";
    }

    /**
     * Used by CREATOR. It reads the fields in exactly the order writeToParcel writes them, and
     * each boolean is true when its stored byte is non-zero.
     */
    protected BleScale(Parcel in) {
        scaleCategory = in.readInt();
        mac = in.readString();
        algorithm = in.readInt();
        modelId = in.readString();
        isResistanceDisrupt = in.readByte() != 0;
        isSupportWSPEight = in.readByte() != 0;
        isSupportWSPReadDeviceInfo = in.readByte() != 0;
        isSupportWSPReadSN = in.readByte() != 0;
        // Matches writeByteArray. A negative length written for a null array yields null here, not
        // an empty array.
        firmwareData = in.createByteArray();
        isSupportBow = in.readByte() != 0;
        isQardioScale = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        deviceName = in.readString();
        // Passes the nested type's class loader so the Parcel can instantiate it. A null written
        // by writeParcelable reads back as null.
        wspWiFIInfo = in.readParcelable(WSPWiFIInfo.class.getClassLoader());
        heightScaleWiFIInfo = in.readParcelable(HeightScaleWiFIInfo.class.getClassLoader());
        isReadSN = in.readByte() != 0;
        isDelayScreenOff = in.readByte() != 0;
        isStartWifiScan = in.readByte() != 0;
        isSupportVisitorResistanceAdjust = in.readByte() != 0;
        isSupportIdentifyWeight = in.readByte() != 0;
        isSupportOverwriteResistance = in.readByte() != 0;
        tryJapanRouterMode = in.readByte() != 0;
        // Reads the type-tagged value written by writeValue. The cast succeeds for a stored
        // Boolean, and a stored null gives null.
        isOpenMeasureFat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSupportUpdateUserInfoWithoutVisit = in.readByte() != 0;
        isCP30A = in.readByte() != 0;
        isSupportChangeScaleBodyAge = in.readByte() != 0;
        isUseResistanceEncrypt = in.readByte() != 0;
        isVaSupportBabyMeasure = in.readByte() != 0;
        isVaSupportBuzzer = in.readByte() != 0;
        is18888Screen = in.readByte() != 0;
        // An int, not a byte, is read here because writeToParcel writes screenType with writeInt.
        // Mixing the widths would shift every field after it.
        screenType = in.readInt();
        isSupportSwitchMeasureFat = in.readByte() != 0;
        isEightScaleSupportQuadMethod = in.readByte() != 0;
        isVaSupportReadBattery = in.readByte() != 0;
        isVaSupportReadScaleUserInfo = in.readByte() != 0;
        isVaSupportSwitchStripLight = in.readByte() != 0;
        isVaSupportSendRecentMeasureData = in.readByte() != 0;
        isSupportGravityPrecision = in.readByte() != 0;
        // A double is read here to match writeDouble, so the two objects that follow start at the
        // right position.
        gravityPrecision = in.readDouble();
        wspOTAInfo = in.readParcelable(WspOTAInfo.class.getClassLoader());
        newWspSupportFunction = in.readParcelable(NewWspSupportFunction.class.getClassLoader());
        // The ordinal is read as an int. -1 means the unit was null when written.
        int showWeightUnitTmp = in.readInt();
        // Any other value indexes values() directly; e.g. 2 gives the third declared constant. An
        // index outside the array throws ArrayIndexOutOfBoundsException.
        curShowWeightUnit = showWeightUnitTmp == -1 ? null : WeightUnitEnum.values()[showWeightUnitTmp];
        int showLengthUnitTmp = in.readInt();
        curShowLengthUnit = showLengthUnitTmp == -1 ? null : LengthEnum.values()[showLengthUnitTmp];
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; the framework calls
     * it to rebuild instances from a Parcel.
     */
    public static final Creator<BleScale> CREATOR = new Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel in) {
            return new BleScale(in);
        }

        @Override
        public BleScale[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new BleScale[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals that the parceled data contains no file descriptors.
        return 0;
    }

    /**
     * Fills an existing instance from a Parcel and overwrites every field, with the same reads in
     * the same order as the Parcel constructor. CREATOR does not use it, so a change made to the
     * constructor must be copied here by hand.
     */
    public void readFromParcel(Parcel in) {
        scaleCategory = in.readInt();
        mac = in.readString();
        algorithm = in.readInt();
        modelId = in.readString();
        isResistanceDisrupt = in.readByte() != 0;
        isSupportWSPEight = in.readByte() != 0;
        isSupportWSPReadDeviceInfo = in.readByte() != 0;
        isSupportWSPReadSN = in.readByte() != 0;
        firmwareData = in.createByteArray();
        isSupportBow = in.readByte() != 0;
        isQardioScale = in.readByte() != 0;
        longitude = in.readString();
        latitude = in.readString();
        deviceName = in.readString();
        wspWiFIInfo = in.readParcelable(WSPWiFIInfo.class.getClassLoader());
        heightScaleWiFIInfo = in.readParcelable(HeightScaleWiFIInfo.class.getClassLoader());
        isReadSN = in.readByte() != 0;
        isDelayScreenOff = in.readByte() != 0;
        isStartWifiScan = in.readByte() != 0;
        isSupportVisitorResistanceAdjust = in.readByte() != 0;
        isSupportIdentifyWeight = in.readByte() != 0;
        isSupportOverwriteResistance = in.readByte() != 0;
        tryJapanRouterMode = in.readByte() != 0;
        // Same three-state read as in the constructor, so a null written by writeParcel stays null
        // instead of becoming false.
        isOpenMeasureFat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSupportUpdateUserInfoWithoutVisit = in.readByte() != 0;
        isCP30A = in.readByte() != 0;
        isSupportChangeScaleBodyAge = in.readByte() != 0;
        isUseResistanceEncrypt = in.readByte() != 0;
        isVaSupportBabyMeasure = in.readByte() != 0;
        isVaSupportBuzzer = in.readByte() != 0;
        is18888Screen = in.readByte() != 0;
        screenType = in.readInt();
        isSupportSwitchMeasureFat = in.readByte() != 0;
        isEightScaleSupportQuadMethod = in.readByte() != 0;
        isVaSupportReadBattery = in.readByte() != 0;
        isVaSupportReadScaleUserInfo = in.readByte() != 0;
        isVaSupportSwitchStripLight = in.readByte() != 0;
        isVaSupportSendRecentMeasureData = in.readByte() != 0;
        isSupportGravityPrecision = in.readByte() != 0;
        gravityPrecision = in.readDouble();
        wspOTAInfo = in.readParcelable(WspOTAInfo.class.getClassLoader());
        newWspSupportFunction = in.readParcelable(NewWspSupportFunction.class.getClassLoader());
        int showWeightUnitTmp = in.readInt();
        // Same -1 to null mapping as the constructor. A stored ordinal has to be a valid index
        // into the current enum.
        curShowWeightUnit = showWeightUnitTmp == -1 ? null : WeightUnitEnum.values()[showWeightUnitTmp];
        int showLengthUnitTmp = in.readInt();
        curShowLengthUnit = showLengthUnitTmp == -1 ? null : LengthEnum.values()[showLengthUnitTmp];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scaleCategory);
        dest.writeString(mac);
        dest.writeInt(algorithm);
        dest.writeString(modelId);
        // Booleans take one byte each, 1 for true and 0 for false, and the readers treat any
        // non-zero byte as true.
        dest.writeByte((byte) (isResistanceDisrupt ? 1 : 0));
        dest.writeByte((byte) (isSupportWSPEight ? 1 : 0));
        dest.writeByte((byte) (isSupportWSPReadDeviceInfo ? 1 : 0));
        dest.writeByte((byte) (isSupportWSPReadSN ? 1 : 0));
        // Writes the length first and then the bytes. A null array is recorded as a negative
        // length, so it can be told apart from an empty one.
        dest.writeByteArray(firmwareData);
        dest.writeByte((byte) (isSupportBow ? 1 : 0));
        dest.writeByte((byte) (isQardioScale ? 1 : 0));
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(deviceName);
        dest.writeParcelable(wspWiFIInfo, flags);
        dest.writeParcelable(heightScaleWiFIInfo, flags);
        dest.writeByte((byte) (isReadSN ? 1 : 0));
        dest.writeByte((byte) (isDelayScreenOff ? 1 : 0));
        dest.writeByte((byte) (isStartWifiScan ? 1 : 0));
        dest.writeByte((byte) (isSupportVisitorResistanceAdjust ? 1 : 0));
        dest.writeByte((byte) (isSupportIdentifyWeight ? 1 : 0));
        dest.writeByte((byte) (isSupportOverwriteResistance ? 1 : 0));
        dest.writeByte((byte) (tryJapanRouterMode ? 1 : 0));
        // writeValue stores a type tag before the value, which lets a null Boolean be written and
        // read back as null.
        dest.writeValue(isOpenMeasureFat);
        dest.writeByte((byte) (isSupportUpdateUserInfoWithoutVisit ? 1 : 0));
        dest.writeByte((byte) (isCP30A ? 1 : 0));
        dest.writeByte((byte) (isSupportChangeScaleBodyAge ? 1 : 0));
        dest.writeByte((byte) (isUseResistanceEncrypt ? 1 : 0));
        dest.writeByte((byte) (isVaSupportBabyMeasure ? 1 : 0));
        dest.writeByte((byte) (isVaSupportBuzzer ? 1 : 0));
        // The deprecated flag is still written, so it keeps its slot in the order until every
        // reader is changed along with it.
        dest.writeByte((byte) (is18888Screen ? 1 : 0));
        dest.writeInt(screenType);
        dest.writeByte((byte) (isSupportSwitchMeasureFat ? 1 : 0));
        dest.writeByte((byte) (isEightScaleSupportQuadMethod ? 1 : 0));
        dest.writeByte((byte) (isVaSupportReadBattery ? 1 : 0));
        dest.writeByte((byte) (isVaSupportReadScaleUserInfo ? 1 : 0));
        dest.writeByte((byte) (isVaSupportSwitchStripLight ? 1 : 0));
        dest.writeByte((byte) (isVaSupportSendRecentMeasureData ? 1 : 0));
        dest.writeByte((byte) (isSupportGravityPrecision ? 1 : 0));
        dest.writeDouble(gravityPrecision);
        dest.writeParcelable(wspOTAInfo, flags);
        dest.writeParcelable(newWspSupportFunction, flags);
        // Writes -1 for null and otherwise the ordinal; e.g. the first declared constant is
        // written as 0. The readers reverse this through values().
        dest.writeInt(curShowWeightUnit == null ? -1 : curShowWeightUnit.ordinal());
        dest.writeInt(curShowLengthUnit == null ? -1 : curShowLengthUnit.ordinal());
    }
}
