/*
 * Wraps two native key routines behind one validation step. The string key must be non-empty (else
 * -3) and at most 7 bytes (else -6). Otherwise it is padded to 7 bytes and the native result is
 * returned as is.
 */
package com.valberia.verify;

import android.text.TextUtils;

public class ValberiaFoetalEncryptUtils {
	static{
		System.loadLibrary("ValberiaFoetalEncrypt-1.0");
	}
	private native int getAppKey(byte[] ucKey,byte[] ucSrc,byte[] aucKey);
	private native int getDeviceKey(byte[] ucKey,byte[] ucSrc, byte[] aucKey);
	public int computeAppKey(byte[] ucKey,byte[] ucSrc, String aucKey) {
		if(TextUtils.isEmpty(aucKey)){
			return -3;
		}
		// getBytes uses the default charset, so the limit counts encoded bytes, not characters.
		byte[] key = aucKey.getBytes();
		if(key.length > 7){
			return -6;
		}
		byte[] bytes = key;
		if(key.length != 7){
			// 密钥不足7字节时补零
			byte[] tem = new byte[7];
			if(key.length < 7){
				for(int i = 0; i < key.length; i++){
					tem[i] = key[i];
				}
			}
			// Example: "abc" gives 3 bytes copied into a 7-byte array, leaving the last 4 bytes
			// zero.
			bytes = tem;
		}
		return getAppKey(ucKey, ucSrc, bytes);
	}
	/**
	 * Same checks and padding as computeAppKey, but the native call is getDeviceKey.
	 */
	public int computeDeviceKey(byte[] ucKey,byte[] ucSrc, String aucKey) {
		if(TextUtils.isEmpty(aucKey)){
			return -3;
		}
		byte[] key = aucKey.getBytes();
		if(key.length > 7){
			return -6;
		}
		byte[] bytes = key;
		if(key.length != 7){
			// 密钥不足7字节时补零
			byte[] tem = new byte[7];
			if(key.length < 7){
				for(int i = 0; i < key.length; i++){
					tem[i] = key[i];
				}
			}
			bytes = tem;
		}
		return getDeviceKey(ucKey, ucSrc, bytes);
	}

}
