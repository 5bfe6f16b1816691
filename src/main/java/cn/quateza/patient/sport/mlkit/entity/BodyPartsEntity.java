/*
 * Holds one person's named body landmarks, each a KeyPoint with coordinates and a score. Nothing
 * here assigns the fields, so a landmark stays null unless it is filled elsewhere.
 */
package cn.quateza.patient.sport.mlkit.entity;

import java.io.Serializable;

public class BodyPartsEntity implements Serializable {

    public KeyPoint top_head;
    public KeyPoint nose;
    public KeyPoint neck;
    public KeyPoint left_eye;
    public KeyPoint right_eye;
    public KeyPoint left_ear;
    public KeyPoint right_ear;
    public KeyPoint left_shoulder;
    public KeyPoint right_shoulder;
    public KeyPoint left_elbow;
    public KeyPoint right_elbow;
    public KeyPoint left_wrist;
    public KeyPoint right_wrist;
    public KeyPoint left_hip;
    public KeyPoint right_hip;
    public KeyPoint left_knee;
    public KeyPoint right_knee;
    public KeyPoint left_ankle;
    public KeyPoint right_ankle;
    public KeyPoint right_mouth_corner;
    public KeyPoint left_mouth_corner;


}
