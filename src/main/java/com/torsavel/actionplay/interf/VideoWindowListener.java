/*
 * Callbacks for the position in a looped video: the index of the window playing and the total
 * window count.
 */
package com.torsavel.actionplay.interf;

/**
 * A video played a number of times is a list of that many windows; these calls tell which one
 * plays.
 */
public interface VideoWindowListener {
    void onCurrentIndex(int currentWindowIndex, int windowCount);

    void onStart(int currentWindowIndex, int windowCount);

    /**
     * The video plays once only.
     */
    void onOnlyHaveOneLoop();
}
