/*
 * The constructor checks the mode. smoothSignal then computes each output point independently from
 * the stored input.
 */
package com.elrinex.signal;

/**
 * Moving-average smoothing of a signal, with equal ("rectangular") or tent-shaped ("triangular")
 * weights over the window; the output has the input's length, the edges averaged over what is
 * there.
 */
public class Smooth {
    private final double[] mSignal;
    private final int mWindow;
    private final String mMode;

    public Smooth(double[] signal, int window, String mode) {
        if (!"rectangular".equals(mode) && !"triangular".equals(mode)) {
            throw new IllegalArgumentException("mode must be rectangular or triangular");
        }
        mSignal = signal;
        mWindow = window;
        mMode = mode;
    }

    public double[] smoothSignal() {
        // The window is used only through its half width, so an even window widens to the next odd
        // size. For example, window 4 gives half 2, which averages 5 points, and window 0 or 1
        // gives half 0, which returns the input unchanged.
        int half = mWindow / 2;
        double[] out = new double[mSignal.length];
        for (int i = 0; i < mSignal.length; i++) {
            double sum = 0;
            double weights = 0;
            for (int k = -half; k <= half; k++) {
                int j = i + k;
                // Neighbours beyond either end are skipped and their weight is not counted, so
                // points at the edges divide by a smaller total.
                if (j < 0 || j >= mSignal.length) continue;
                // Triangular weights fall from half+1 at the centre to 1 at the window edges. For
                // example, half 2 gives the weights 1, 2, 3, 2, 1.
                double w = "triangular".equals(mMode) ? half + 1 - Math.abs(k) : 1;
                sum += w * mSignal[j];
                weights += w;
            }
            // For example, rectangular mode with half 1 on [3, 6, 9] gives out[0] = (3+6)/2 = 4.5
            // and out[1] = (3+6+9)/3 = 6.
            out[i] = sum / weights;
        }
        return out;
    }
}
