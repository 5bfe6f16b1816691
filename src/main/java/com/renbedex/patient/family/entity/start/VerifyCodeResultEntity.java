/*
 * Result of a verification-code check, holding only whether login is allowed.
 */
package com.renbedex.patient.family.entity.start;

import java.io.Serializable;

public class VerifyCodeResultEntity implements Serializable {

    public boolean ableLogin;
}
