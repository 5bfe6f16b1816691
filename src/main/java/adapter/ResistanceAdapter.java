/*
 * Keeps the ScaleDataEventReceiver of one measurement, fixed when constructed and never swapped
 * for another.
 */
package adapter;

import com.qn.device.out.ScaleDataEventReceiver;

/**
 * Lets the resistance handling reach the data receiver of the current measurement.
 */
public class ResistanceAdapter {
    private final ScaleDataEventReceiver receiver;

    public ResistanceAdapter(ScaleDataEventReceiver receiver) {
        this.receiver = receiver;
    }
}
