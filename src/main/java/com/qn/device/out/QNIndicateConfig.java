package com.qn.device.out;

/**
 * Which indicators a scale shows to a user; the users built here keep the scale's own choice.
 */
public class QNIndicateConfig {
}
