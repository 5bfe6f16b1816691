/*
 * A Parcelable measurement. The raw fields are set through setters, and then init,
 * initWithSecAthlete or calcSpecialtyBodyDataFit fills the derived fields. All three end in
 * fillFromFatFreeMass, which derives every body component from one fat-free mass, with bmr coming
 * from weight, height and age. The Parcel constructor and writeToParcel must read and write the
 * fields in the same order.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * One measurement: what the scale sent (weight, resistances, heart rate, height) and the body
 * composition worked out from it. Weight is in kg, height in cm, rates in percent.
 * <p>
 * The body composition uses published bioimpedance equations: fat-free mass from height²/R at
 * 50 kHz and weight (Lukaski et al., 1986), water as 73 % of fat-free mass, and the basal
 * metabolic rate of Mifflin and St Jeor (1990). Without a resistance only the BMI is known.
 */
public class BleScaleData implements Parcelable {
    private static final double WATER_PART_OF_FFM = 0.73;
    /**
     * Protein is what remains of the fat-free mass: 1 - 0.73 - 0.055 = 0.215.
     */
    private static final double BONE_PART_OF_FFM = 0.055;

    private String mac;
    private Date measureTime;
    /**
     * 1 means weight only; calcSpecialtyBodyDataFit uses 7 when this is still 0.
     */
    private int method;
    private double weight;
    private double height;
    private int heightMode;
    private int heartRate;
    /**
     * Only resistance50 enters the fat-free mass equation; the other resistances are stored and
     * parceled.
     */
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private double bmi;
    private double bodyFat;
    private double water;
    private double muscleMass;
    private double bone;
    private double protein;
    private double leanBodyWeight;
    private int bmr;

    public BleScaleData() {
    }

    /**
     * Works out the body composition for the user. Method 1 means a weight-only scale, which
     * gives only the BMI. The protein adjustment is added to the protein rate.
     */
    public void init(int method, BleUser user, int proteinAdjust) {
        this.method = method;
        // A measured height wins; the user's height is used only when none is stored.
        if (height <= 0 && user != null) {
            height = user.getHeight();
        }
        // The BMI is set even when the composition below is zeroed.
        bmi = calcBmi(weight, height);
        // Any missing input zeroes every component, in case the object was filled before; the BMI
        // is kept.
        if (method == 1 || user == null || resistance50 <= 0 || height <= 0 || weight <= 0) {
            bodyFat = 0;
            water = 0;
            muscleMass = 0;
            bone = 0;
            protein = 0;
            leanBodyWeight = 0;
            bmr = 0;
            return;
        }
        boolean male = user.getGender() == 1;
        // The index is height squared over resistance: 175 cm at 500 ohm gives 61.25.
        double index = height * height / resistance50;
        // For a 70 kg man: 0.485 × 61.25 + 0.338 × 70 + 5.32 = 58.69 kg of fat-free mass.
        double ffm = male ? 0.485 * index + 0.338 * weight + 5.32 : 0.474 * index + 0.180 * weight + 5.03;
        // The clamp keeps fat-free mass between 25 % and 95 % of weight, so body fat stays between
        // 5 % and 75 %; at 70 kg that is 17.5 to 66.5 kg.
        ffm = Math.max(weight * 0.25, Math.min(ffm, weight * 0.95));
        fillFromFatFreeMass(ffm, male, user.calcAge(), proteinAdjust);
    }

    /**
     * Estimates the body composition from weight and height alone, as for a scale without
     * electrodes: body fat from the BMI (Deurenberg et al., 1991). The Asia factor (8) adds the
     * 3 points of body fat Asians carry more at the same BMI; athletes carry a fifth less.
     */
    public void initWithSecAthlete(int areaFactor, int height, int age, int gender, int athleteType, int proteinAdjust) {
        // The height argument always replaces the stored height, unlike init.
        this.height = height;
        bmi = calcBmi(weight, height);
        // Without weight or height this returns early and leaves the earlier composition in place;
        // nothing is zeroed.
        if (bmi <= 0) {
            return;
        }
        boolean male = gender == 1;
        // A man of 30 with a BMI of 22.9 gets 27.48 + 6.9 - 10.8 - 5.4 = 18.18 %, or 21.18 with
        // the Asia factor; the athlete factor then takes it to 16.94.
        double fat = 1.2 * bmi + 0.23 * age - 10.8 * (male ? 1 : 0) - 5.4;
        if (areaFactor == 8) {
            fat += 3;
        }
        if (athleteType == 1) {
            fat *= 0.8;
        }
        // The clamp is applied after both adjustments.
        fat = Math.max(5, Math.min(fat, 75));
        // At 70 kg and 18.18 % fat, the fat-free mass is 70 × 0.8182 = 57.27 kg.
        fillFromFatFreeMass(weight * (1 - fat / 100), male, age, proteinAdjust);
    }

    /**
     * Eight-electrode fit: each reading's whole-body resistance is taken along arm, trunk and
     * leg (arms and legs as the mean of left and right), 20 kHz for the low and 100 kHz for the
     * high frequency; a second reading with a weight is averaged in. The four-electrode flag and
     * the times do not change this sum.
     */
    public void calcSpecialtyBodyDataFit(int fourElectrode, int height, int gender, int age,
                                         double weight1, int rh20, int lh20, int t20, int rf20, int lf20,
                                         int rh100, int lh100, int t100, int rf100, int lf100,
                                         double weight2, int rh20b, int lh20b, int t20b, int rf20b, int lf20b,
                                         int rh100b, int lh100b, int t100b, int rf100b, int lf100b,
                                         int proteinAdjust, long timestamp1, long timestamp2) {
        // Arms of 300 and 320, a trunk of 25 and legs of 280 and 260 give 310 + 25 + 270 = 605.
        double low = (rh20 + lh20) / 2.0 + t20 + (rf20 + lf20) / 2.0;
        double high = (rh100 + lh100) / 2.0 + t100 + (rf100 + lf100) / 2.0;
        // The second reading counts only when weight2 > 0, and then the two sums are averaged;
        // weight2 itself is never stored.
        if (weight2 > 0) {
            low = (low + (rh20b + lh20b) / 2.0 + t20b + (rf20b + lf20b) / 2.0) / 2;
            high = (high + (rh100b + lh100b) / 2.0 + t100b + (rf100b + lf100b) / 2.0) / 2;
        }
        // A weight1 of 0 or less keeps the weight already stored.
        if (weight1 > 0) {
            weight = weight1;
        }
        // The 20 kHz sum goes into resistance50, so it is the one init feeds into the equation.
        resistance50 = (int) Math.round(low);
        resistance500 = (int) Math.round(high);
        // A temporary user carries height, gender and age into init. The birthday is set age years
        // before now, which is where user.calcAge() gets the age.
        BleUser user = new BleUser();
        user.setHeight(height);
        user.setGender(gender);
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -age);
        user.setBirthday(birthday.getTime());
        // init uses the height argument only when no height is stored yet; a stored height wins.
        init(method == 0 ? 7 : method, user, proteinAdjust);
    }

    /**
     * Scales with resistance encryption send their resistances in a scheme that is not known
     * here, so no encrypted value is accepted: both checks answer 0.
     */
    public double calcCalibrationPublicResistance(double weight, int resistance) {
        return 0;
    }

    public double calcDecryptPublicResistance(double weight, int resistance) {
        return 0;
    }

    /**
     * Adjustment added to the protein rate; none is configured.
     */
    public static int getAdjustProtein() {
        return 0;
    }

    /**
     * Needs weight > 0 for the divisions; init checks this itself, and in initWithSecAthlete a
     * positive BMI implies it.
     */
    private void fillFromFatFreeMass(double ffm, boolean male, int age, int proteinAdjust) {
        leanBodyWeight = round(ffm);
        // At 70 kg with 58.69 kg of fat-free mass: (70 - 58.69) / 70 gives 16.2 %.
        bodyFat = round((weight - ffm) / weight * 100);
        water = round(WATER_PART_OF_FFM * ffm / weight * 100);
        bone = round(ffm * BONE_PART_OF_FFM);
        // Muscle is fat-free mass minus bone, that is 94.5 % of it.
        muscleMass = round(ffm - ffm * BONE_PART_OF_FFM);
        // With 58.69 kg: 0.215 × 58.69 / 70 gives 18.0 %, before the adjustment is added.
        protein = round(((1 - WATER_PART_OF_FFM - BONE_PART_OF_FFM) * ffm) / weight * 100 + proteinAdjust);
        // For 70 kg, 175 cm, age 30 and male: 700 + 1093.75 - 150 + 5 = 1648.75, rounded to 1649.
        bmr = (int) Math.round(10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161));
    }

    private static double calcBmi(double weight, double height) {
        if (weight <= 0 || height <= 0) {
            return 0;
        }
        // Centimetres become metres: 70 / 1.75² = 22.857, stored as 22.9.
        double meters = height / 100;
        return round(weight / (meters * meters));
    }

    private static double round(double value) {
        // Keeps one decimal and rounds half up: 22.857 becomes 228.57, then 229, then 22.9.
        return Math.round(value * 10) / 10.0;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyFat() {
        return bodyFat;
    }

    public double getWater() {
        return water;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public double getBone() {
        return bone;
    }

    public double getProtein() {
        return protein;
    }

    public double getLeanBodyWeight() {
        return leanBodyWeight;
    }

    public int getBmr() {
        return bmr;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change must be made in
     * both places.
     */
    protected BleScaleData(Parcel in) {
        mac = in.readString();
        long time = in.readLong();
        // Long.MIN_VALUE stands for a null time.
        measureTime = time == Long.MIN_VALUE ? null : new Date(time);
        method = in.readInt();
        weight = in.readDouble();
        height = in.readDouble();
        heightMode = in.readInt();
        heartRate = in.readInt();
        resistance50 = in.readInt();
        resistance500 = in.readInt();
        trueResistance50 = in.readInt();
        trueResistance500 = in.readInt();
        bmi = in.readDouble();
        bodyFat = in.readDouble();
        water = in.readDouble();
        muscleMass = in.readDouble();
        bone = in.readDouble();
        protein = in.readDouble();
        leanBodyWeight = in.readDouble();
        bmr = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        // A null time is written as Long.MIN_VALUE, the value the reading constructor turns back
        // into null.
        dest.writeLong(measureTime == null ? Long.MIN_VALUE : measureTime.getTime());
        dest.writeInt(method);
        dest.writeDouble(weight);
        dest.writeDouble(height);
        dest.writeInt(heightMode);
        dest.writeInt(heartRate);
        dest.writeInt(resistance50);
        dest.writeInt(resistance500);
        dest.writeInt(trueResistance50);
        dest.writeInt(trueResistance500);
        dest.writeDouble(bmi);
        dest.writeDouble(bodyFat);
        dest.writeDouble(water);
        dest.writeDouble(muscleMass);
        dest.writeDouble(bone);
        dest.writeDouble(protein);
        dest.writeDouble(leanBodyWeight);
        dest.writeInt(bmr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
