/*
 * Serializable patient record that is nested in WSBaseInfoEntity. It holds an id, a name, and age
 * and gender stored as ints.
 */
package com.torsavel.commonlib.entity.ecg;

import java.io.Serializable;

public class EcgUser implements Serializable {
    //    "patient": {
//        "id": "...",
//                "name": "",
//                "age": "",
//                "gender": null
//    }
    public String id;
    public String name;
    public int age;
    public int gender;
}
