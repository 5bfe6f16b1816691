/*
 * A URI with no scheme is played as a local file path.
 */
package com.torsavel.actionplay.entity;

/**
 * A video the player can show: a local path or a URL.
 */
public interface VideoResModel {
    String getVideoUri();
}
