/*
 * Stores a confidence for each pose class name in a map and returns 0 for any name that was never
 * stored.
 */
package cn.quateza.patient.sport.mlkit.posedetector;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The confidence of each pose class, 0 for a class not present.
 */
public class ClassificationResult {

    private final Map<String, Float> classConfidences = new HashMap<>();

    /**
     * The returned set is the map's live key view. Later puts show up in it, and removing a name
     * from it drops that class.
     */
    public Set<String> getAllClasses() {
        return classConfidences.keySet();
    }

    public float getClassConfidence(String className) {
        // For example, after putting "squat" at 0.8, asking for "squat" gives 0.8 and asking for
        // "lunge" gives 0.
        Float confidence = classConfidences.get(className);
        return confidence == null ? 0 : confidence;
    }

    public void putClassConfidence(String className, float confidence) {
        classConfidences.put(className, confidence);
    }
}
