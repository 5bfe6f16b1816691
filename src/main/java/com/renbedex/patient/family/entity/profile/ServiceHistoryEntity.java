/*
 * Serializable summary of a user's service counts (total, used, refund and balance) with a list of
 * history entries; nothing here keeps these counts consistent with one another.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceHistoryEntity implements Serializable {

    public String userId;
    public int total;
    public int used;
    public int refund;
    public int balance;
    public ArrayList<ServiceHistory> history;

    /**
     * Each history entry holds a day count and a creation time, and needs an enclosing
     * ServiceHistoryEntity instance to be created.
     */
    public class ServiceHistory implements Serializable{
        public int day;
        public long createTime;
    }
}
