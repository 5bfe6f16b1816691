/*
 * Serializable record of the current service, with its expiry date and balance, and a list of past
 * service entries with their dates, activation and invitation details.
 */
package com.renbedex.patient.family.entity.profile;

import java.io.Serializable;
import java.util.ArrayList;

public class MyServiceEntity implements Serializable {
    public CurrentServer currentServer;
    public ArrayList<History> history;

    /**
     * History and CurrentServer are inner classes, so each one is created through an enclosing
     * MyServiceEntity instance.
     */
    public class History implements Serializable {
        public String name;
        public long serverDate;
        public long expiredTime;
        public String activationBy;
        public String invitationCode;
        public long userId;
        public long id;
        public long conversionStart;
    }

    public class CurrentServer implements Serializable {
        public long expiredDate;
        public int serverBalance;
    }
}
