/*
 * Holds one result record with a public field per reported indicator. Most fields are ResutInfo,
 * while a few are Strings: address, age, birthday, channeling, date, idCard, imei, length, name,
 * num, sex, sum, type and testNutritionalTime. Every getter and setter reads or writes its field
 * directly, with no checks or conversion, so a field left unset reads as null and direct access is
 * the same as going through the accessors.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.dortano.multicriteriasdk.utils.NoProguard;

/**
 * @description:适配不同的测试仪器设备指标
 */
public class IndicatorResultsInfo implements JsonInterface, NoProguard {


    /**
     * Field names keep their mixed case, such as pH and Ca, and the accessors follow it
     * (getpH/setpH, getCa/setCa), so renaming a field means renaming its accessors too.
     */
    public ResutInfo BT;
    public ResutInfo SG;
    public ResutInfo pH;
    public ResutInfo MA;
    public ResutInfo ACR;
    public ResutInfo MALB;
    public ResutInfo NIT;
    public ResutInfo FER;
    public ResutInfo CR;
    public ResutInfo MEF25;
    public ResutInfo MEF50;
    public ResutInfo MEF75;
    public ResutInfo VC;
    public ResutInfo MMEF;
    public ResutInfo FEV1;
    public ResutInfo FVC;
    public ResutInfo PEF;
    /**
     * One of the String fields placed among the ResutInfo ones; which fields are Strings matters
     * to any code that fills this object.
     */
    public String address;
    public String age;
    public ResutInfo GLU;
    public ResutInfo CHOL;
    public ResutInfo TG;
    public ResutInfo DATA500;
    public ResutInfo LDLCHDLC;
    public ResutInfo TCHDLC;
    public ResutInfo NONHDLC;
    public String birthday;
    public String channeling;
    public ResutInfo BLD;
    public ResutInfo BIL;
    public ResutInfo HDLC;
    public ResutInfo LDLC;
    public ResutInfo PRO;
    public String date;
    public ResutInfo height;
    public ResutInfo reserve;
    public String idCard;
    public String imei;
    public ResutInfo KET;
    public String length;
    public String name;
    public String num;
    public String sex;
    public ResutInfo Ca;
    public ResutInfo URO;
    public ResutInfo UCr;
    public ResutInfo Crea;
    public ResutInfo UA;
    public ResutInfo UKET;
    public ResutInfo WBC;
    public ResutInfo resistance;
    public ResutInfo PI;
    public ResutInfo T;
    public ResutInfo P;
    public ResutInfo plethysmogram;
    public ResutInfo power;
    public ResutInfo weight;
    public ResutInfo weightG;
    /**
     * Typed ResutInfo here, unlike the enum status in DeviceDetectionState.
     */
    public ResutInfo status;
    public ResutInfo SPO2;
    public ResutInfo respiratoryRate;
    public ResutInfo barometricPressure;
    public ResutInfo HbA1c;
    public ResutInfo BloodMeasureHigh;
    public ResutInfo BloodMeasureLow;
    public ResutInfo UGLU;
    /**
     * sum, type and testNutritionalTime are plain Strings with no format enforced by this class.
     */
    public String sum;
    public String type;
    public String testNutritionalTime;

    /**
     * Returns the stored reference itself, so changes made to the returned ResutInfo show up in
     * this object.
     */
    public ResutInfo getWeightG() {
        return weightG;
    }

    public String getTestNutritionalTime() {
        return testNutritionalTime;
    }

    public void setWeightG(ResutInfo weightG) {
        this.weightG = weightG;
    }

    public void setTestNutritionalTime(String testNutritionalTime) {
        this.testNutritionalTime = testNutritionalTime;
    }

    public ResutInfo getHbA1c() {
        return HbA1c;
    }

    public void setHbA1c(ResutInfo hbA1c) {
        // Works without this. only because the parameter hbA1c differs in case from the field
        // HbA1c; renaming the parameter to match the field would turn this into a self-assignment.
        HbA1c = hbA1c;
    }

    public ResutInfo getBloodMeasureHigh() {
        return BloodMeasureHigh;
    }

    public void setBloodMeasureHigh(ResutInfo bloodMeasureHigh) {
        // Relies on the same case difference between bloodMeasureHigh and the field
        // BloodMeasureHigh as setHbA1c.
        BloodMeasureHigh = bloodMeasureHigh;
    }

    public ResutInfo getBloodMeasureLow() {
        return BloodMeasureLow;
    }

    public void setBloodMeasureLow(ResutInfo bloodMeasureLow) {
        // Relies on the same case difference between bloodMeasureLow and the field BloodMeasureLow
        // as setHbA1c.
        BloodMeasureLow = bloodMeasureLow;
    }

    public ResutInfo getUGLU() {
        return UGLU;
    }

    public void setUGLU(ResutInfo UGLU) {
        // Here the parameter has the same name as the field, so this. is required for the
        // assignment to reach the field.
        this.UGLU = UGLU;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSum() {
        return sum;
    }

    public String getType() {
        return type;
    }

    public ResutInfo getBT() {
        return BT;
    }

    public ResutInfo getSPO2() {
        return SPO2;
    }

    public ResutInfo getRespiratoryRate() {
        return respiratoryRate;
    }

    public ResutInfo getBarometricPressure() {
        return barometricPressure;
    }

    public void setSPO2(ResutInfo SPO2) {
        this.SPO2 = SPO2;
    }

    public void setRespiratoryRate(ResutInfo respiratoryRate) {
        this.respiratoryRate = respiratoryRate;
    }

    public void setBarometricPressure(ResutInfo barometricPressure) {
        this.barometricPressure = barometricPressure;
    }

    public ResutInfo getSG() {
        return SG;
    }

    /**
     * The lowercase p after "get" mirrors the field name pH.
     */
    public ResutInfo getpH() {
        return pH;
    }

    public ResutInfo getMA() {
        return MA;
    }

    public ResutInfo getACR() {
        return ACR;
    }

    public ResutInfo getMALB() {
        return MALB;
    }

    public ResutInfo getNIT() {
        return NIT;
    }

    public ResutInfo getFER() {
        return FER;
    }

    public ResutInfo getCR() {
        return CR;
    }

    public ResutInfo getMEF25() {
        return MEF25;
    }

    public ResutInfo getMEF50() {
        return MEF50;
    }

    public ResutInfo getMEF75() {
        return MEF75;
    }

    public ResutInfo getVC() {
        return VC;
    }

    public ResutInfo getMMEF() {
        return MMEF;
    }

    public ResutInfo getFEV1() {
        return FEV1;
    }

    public ResutInfo getFVC() {
        return FVC;
    }

    public ResutInfo getPEF() {
        return PEF;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public ResutInfo getGLU() {
        return GLU;
    }

    public ResutInfo getCHOL() {
        return CHOL;
    }

    public ResutInfo getTG() {
        return TG;
    }

    public ResutInfo getDATA500() {
        return DATA500;
    }

    public ResutInfo getLDLCHDLC() {
        return LDLCHDLC;
    }

    public ResutInfo getTCHDLC() {
        return TCHDLC;
    }

    public ResutInfo getNONHDLC() {
        return NONHDLC;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChanneling() {
        return channeling;
    }

    public ResutInfo getBLD() {
        return BLD;
    }

    public ResutInfo getBIL() {
        return BIL;
    }

    public ResutInfo getHDLC() {
        return HDLC;
    }

    public ResutInfo getLDLC() {
        return LDLC;
    }

    public ResutInfo getPRO() {
        return PRO;
    }

    public String getDate() {
        return date;
    }

    public ResutInfo getHeight() {
        return height;
    }

    public ResutInfo getReserve() {
        return reserve;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getImei() {
        return imei;
    }

    public ResutInfo getKET() {
        return KET;
    }

    public String getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSex() {
        return sex;
    }

    public ResutInfo getCa() {
        return Ca;
    }

    public ResutInfo getURO() {
        return URO;
    }

    public ResutInfo getUCr() {
        return UCr;
    }

    public ResutInfo getCrea() {
        return Crea;
    }

    public ResutInfo getUA() {
        return UA;
    }

    public ResutInfo getUKET() {
        return UKET;
    }

    public ResutInfo getWBC() {
        return WBC;
    }

    public ResutInfo getResistance() {
        return resistance;
    }

    public ResutInfo getPI() {
        return PI;
    }

    public ResutInfo getT() {
        return T;
    }

    public ResutInfo getP() {
        return P;
    }

    public ResutInfo getPlethysmogram() {
        return plethysmogram;
    }

    public ResutInfo getPower() {
        return power;
    }

    public ResutInfo getWeight() {
        return weight;
    }

    public ResutInfo getStatus() {
        return status;
    }

    /**
     * Like every setter in this class, it accepts null and simply overwrites the previous value.
     */
    public void setBT(ResutInfo BT) {
        this.BT = BT;
    }

    public void setSG(ResutInfo SG) {
        this.SG = SG;
    }

    public void setpH(ResutInfo pH) {
        this.pH = pH;
    }

    public void setMA(ResutInfo MA) {
        this.MA = MA;
    }

    public void setACR(ResutInfo ACR) {
        this.ACR = ACR;
    }

    public void setMALB(ResutInfo MALB) {
        this.MALB = MALB;
    }

    public void setNIT(ResutInfo NIT) {
        this.NIT = NIT;
    }

    public void setFER(ResutInfo FER) {
        this.FER = FER;
    }

    public void setCR(ResutInfo CR) {
        this.CR = CR;
    }

    public void setMEF25(ResutInfo MEF25) {
        this.MEF25 = MEF25;
    }

    public void setMEF50(ResutInfo MEF50) {
        this.MEF50 = MEF50;
    }

    public void setMEF75(ResutInfo MEF75) {
        this.MEF75 = MEF75;
    }

    public void setVC(ResutInfo VC) {
        this.VC = VC;
    }

    public void setMMEF(ResutInfo MMEF) {
        this.MMEF = MMEF;
    }

    public void setFEV1(ResutInfo FEV1) {
        this.FEV1 = FEV1;
    }

    public void setFVC(ResutInfo FVC) {
        this.FVC = FVC;
    }

    public void setPEF(ResutInfo PEF) {
        this.PEF = PEF;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGLU(ResutInfo GLU) {
        this.GLU = GLU;
    }

    public void setCHOL(ResutInfo CHOL) {
        this.CHOL = CHOL;
    }

    public void setTG(ResutInfo TG) {
        this.TG = TG;
    }

    public void setDATA500(ResutInfo DATA500) {
        this.DATA500 = DATA500;
    }

    public void setLDLCHDLC(ResutInfo LDLCHDLC) {
        this.LDLCHDLC = LDLCHDLC;
    }

    public void setTCHDLC(ResutInfo TCHDLC) {
        this.TCHDLC = TCHDLC;
    }

    public void setNONHDLC(ResutInfo NONHDLC) {
        this.NONHDLC = NONHDLC;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChanneling(String channeling) {
        this.channeling = channeling;
    }

    public void setBLD(ResutInfo BLD) {
        this.BLD = BLD;
    }

    public void setBIL(ResutInfo BIL) {
        this.BIL = BIL;
    }

    public void setHDLC(ResutInfo HDLC) {
        this.HDLC = HDLC;
    }

    public void setLDLC(ResutInfo LDLC) {
        this.LDLC = LDLC;
    }

    public void setPRO(ResutInfo PRO) {
        this.PRO = PRO;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeight(ResutInfo height) {
        this.height = height;
    }

    public void setReserve(ResutInfo reserve) {
        this.reserve = reserve;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKET(ResutInfo KET) {
        this.KET = KET;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCa(ResutInfo Ca) {
        this.Ca = Ca;
    }

    public void setURO(ResutInfo URO) {
        this.URO = URO;
    }

    public void setUCr(ResutInfo UCr) {
        this.UCr = UCr;
    }

    public void setCrea(ResutInfo Crea) {
        this.Crea = Crea;
    }

    public void setUA(ResutInfo UA) {
        this.UA = UA;
    }

    public void setUKET(ResutInfo UKET) {
        this.UKET = UKET;
    }

    public void setWBC(ResutInfo WBC) {
        this.WBC = WBC;
    }

    public void setResistance(ResutInfo resistance) {
        this.resistance = resistance;
    }

    public void setPI(ResutInfo PI) {
        this.PI = PI;
    }

    public void setT(ResutInfo T) {
        this.T = T;
    }

    public void setP(ResutInfo P) {
        this.P = P;
    }

    public void setPlethysmogram(ResutInfo plethysmogram) {
        this.plethysmogram = plethysmogram;
    }

    public void setPower(ResutInfo power) {
        this.power = power;
    }

    public void setWeight(ResutInfo weight) {
        this.weight = weight;
    }

    /**
     * Replaces the ResutInfo status, which is separate from any detection state held elsewhere.
     */
    public void setStatus(ResutInfo status) {
        this.status = status;
    }

}
