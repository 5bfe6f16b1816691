/*
 * Pairs one person's body landmarks with that person's bounding box.
 */
package cn.quateza.patient.sport.mlkit.entity;

import java.io.Serializable;

public class PersonInfoEntity implements Serializable {

    public BodyPartsEntity body_parts;
    public LocationEntity location;
}
