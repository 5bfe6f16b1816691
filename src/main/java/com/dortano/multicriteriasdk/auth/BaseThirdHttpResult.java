package com.dortano.multicriteriasdk.auth;

/**
 * Reply envelope of the partner service (standard body data): the same code, msg and data as the
 * SDK's own, under a type of its own so that BaseCallBack can tell the two replies apart.
 */
public class BaseThirdHttpResult extends BaseHttpResult {
}
