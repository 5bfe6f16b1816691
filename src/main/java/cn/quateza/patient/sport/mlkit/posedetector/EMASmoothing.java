/*
 * Smooths classification results over a bounded window of recent ones, averaging each class's
 * confidence with exponentially decaying weights, newest first; each call adds one result and
 * returns a new averaged one.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

public class EMASmoothing {

    private static final int DEFAULT_WINDOW_SIZE = 10;
    private static final float DEFAULT_ALPHA = 0.2f;

    private final int windowSize;
    private final float alpha;
    private final Deque<ClassificationResult> window;

    public EMASmoothing() {
        this(DEFAULT_WINDOW_SIZE, DEFAULT_ALPHA);
    }

    public EMASmoothing(int windowSize, float alpha) {
        this.windowSize = windowSize;
        this.alpha = alpha;
        this.window = new LinkedBlockingDeque(windowSize);
    }

    public ClassificationResult getSmoothedResult(ClassificationResult classificationResult) {
        // Evict the oldest entry first, because addFirst on a full bounded deque would throw.
        if (window.size() == windowSize) {
            window.pollLast();
        }
        window.addFirst(classificationResult);
        // Union of classes over the window, so each class seen recently gets a value.
        Set<String> keys = new HashSet<>();
        for (ClassificationResult result : window) {
            keys.addAll(result.getAllClasses());
        }
        ClassificationResult smoothedResult = new ClassificationResult();
        for (String key : keys) {
            // Exponentially weighted average, newest result weighted highest.
            float factor = 1;
            float topSum = 0;
            float bottomSum = 0;
            for (ClassificationResult result : window) {
                topSum += factor * result.getClassConfidence(key);
                bottomSum += factor;
                factor = (float) (factor * (1.0 - alpha));
            }
            // With alpha 0.2 the weights are 1, 0.8, 0.64; confidences 1, 0, 0 newest first give 1
            // / 2.44, about 0.41.
            float value = topSum / bottomSum;
            smoothedResult.putClassConfidence(key, value);
        }
        return smoothedResult;
    }
}
