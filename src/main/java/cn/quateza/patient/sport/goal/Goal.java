/*
 * Holds one goal: a JSON condition, JSON interventions, a type string, and a nested Goal.
 */
package cn.quateza.patient.sport.goal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Goal {
    public JsonObject condition;
    public JsonArray interventions;
    public String goalType;
    public Goal goal;
    public boolean alwaysExist;
}
