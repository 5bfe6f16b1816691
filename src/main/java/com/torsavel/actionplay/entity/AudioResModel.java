/*
 * Gives play a path, which must not be empty, and an int priority that is compared strictly.
 */
package com.torsavel.actionplay.entity;

/**
 * An audio cue: the higher its priority, the more it may cut into other cues.
 */
public interface AudioResModel {
    String getAudioId();

    int getAudioPriority();

    String getAudioPath();
}
