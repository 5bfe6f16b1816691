/*
 * Fitness video metadata: name, description, id, media and cover URLs, video time and a finished
 * flag.
 */
package cn.quateza.patient.sport.entity;

import com.google.gson.annotations.SerializedName;
import com.torsavel.android.utilslibrary.GsonUtils;

import java.io.Serializable;

public class FitnessVideoDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    public String description;

    /**
     * Gson maps this field to and from the JSON key uid.
     */
    @SerializedName("uid")
    public String id;

    public String mediaUrl;

    public int videoTime;

    public boolean finished;

    public String coverImageUrl;

    @Override
    public String toString() {
        // Renders the whole object as JSON through the Gson helper, so toString output grows as
        // fields are added.
        return GsonUtils.toJson(this);
    }
}
