/*
 * Declares an empty utility class with no fields or methods.
 */
package com.torsavel.commonlib.util;

public class DeviceAudioUtil {

}
