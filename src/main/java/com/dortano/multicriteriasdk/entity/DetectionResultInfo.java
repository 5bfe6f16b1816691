/*
 * Holds one ResutInfo per indicator in a public field, with a setter for each. Any indicator a
 * record lacks stays null.
 */
package com.dortano.multicriteriasdk.entity;

import com.dortano.multicriteriasdk.utils.JsonInterface;
import com.dortano.multicriteriasdk.utils.NoProguard;

/**
 * The indicators of one uploaded detection record, keyed as the upload service names them.
 */
public class DetectionResultInfo implements JsonInterface, NoProguard {
    /**
     * Keep each field name, including its case, exactly as it is, because these names are the
     * service's keys.
     */
    public ResutInfo GLU;
    public ResutInfo UA;
    public ResutInfo KET;
    public ResutInfo HbA1c;
    public ResutInfo Crea;
    public ResutInfo CHOL;
    public ResutInfo TG;
    public ResutInfo HDLC;
    public ResutInfo LDLC;
    public ResutInfo TCHDLC;
    public ResutInfo LDLCHDLC;
    public ResutInfo NONHDLC;
    public ResutInfo T;
    public ResutInfo SPO2;
    public ResutInfo P;
    public ResutInfo BP;
    public ResutInfo WEIGHT;
    public ResutInfo HEIGHT;

    /**
     * Every setter only assigns. Passing null clears that indicator, and nothing checks the value
     * or its unit.
     */
    public void setGLU(ResutInfo value) {
        this.GLU = value;
    }

    public void setUA(ResutInfo value) {
        this.UA = value;
    }

    public void setKET(ResutInfo value) {
        this.KET = value;
    }

    public void setHbA1c(ResutInfo value) {
        this.HbA1c = value;
    }

    public void setCrea(ResutInfo value) {
        this.Crea = value;
    }

    public void setCHOL(ResutInfo value) {
        this.CHOL = value;
    }

    public void setTG(ResutInfo value) {
        this.TG = value;
    }

    public void setHDLC(ResutInfo value) {
        this.HDLC = value;
    }

    public void setLDLC(ResutInfo value) {
        this.LDLC = value;
    }

    public void setTCHDLC(ResutInfo value) {
        this.TCHDLC = value;
    }

    public void setLDLCHDLC(ResutInfo value) {
        this.LDLCHDLC = value;
    }

    public void setNONHDLC(ResutInfo value) {
        this.NONHDLC = value;
    }

    public void setT(ResutInfo value) {
        this.T = value;
    }

    public void setSPO2(ResutInfo value) {
        this.SPO2 = value;
    }

    public void setP(ResutInfo value) {
        this.P = value;
    }

    public void setBP(ResutInfo value) {
        this.BP = value;
    }

    public void setWEIGHT(ResutInfo value) {
        this.WEIGHT = value;
    }

    public void setHEIGHT(ResutInfo value) {
        this.HEIGHT = value;
    }
}
