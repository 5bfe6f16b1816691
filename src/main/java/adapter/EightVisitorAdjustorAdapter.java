/*
 * Keeps the ScaleDataEventReceiver of one measurement, set once in the constructor and never
 * replaced afterwards.
 */
package adapter;

import com.qn.device.out.ScaleDataEventReceiver;

/**
 * Lets the eight-electrode adjustment reach the data receiver of the current measurement.
 */
public class EightVisitorAdjustorAdapter {
    private final ScaleDataEventReceiver receiver;

    public EightVisitorAdjustorAdapter(ScaleDataEventReceiver receiver) {
        this.receiver = receiver;
    }
}
