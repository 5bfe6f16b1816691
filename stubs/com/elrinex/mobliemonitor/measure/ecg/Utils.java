// Stand-in for the ECG SDK's algorithm library (Utils): its byte helpers, the SDK's MathUtils under this name.
package com.elrinex.mobliemonitor.measure.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;

/**
 * The algorithm library's byte helpers are the SDK's MathUtils under this name.
 */
public class Utils extends MathUtils {
}
