/*
 * Sport record details: per-item completed values and today's goal content, both read from JSON
 * keys that differ from the field names, plus completion rate and display strings.
 */
package cn.quateza.patient.sport.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SportRecordDetailsDomain extends BaseDomain {

    /**
     * Read from the JSON key sportDetail.
     */
    @SerializedName("sportDetail")
    public List<Item> items;

    /**
     * Read from the JSON key todayGoalForSportDetailDto.
     */
    @SerializedName("todayGoalForSportDetailDto")
    public Content content;

    public int completedRate; //完成进度
    public int sportValue;    //心率和时间百分比
    public String completedValueDisplay;   //数值
    public String newCompletedRate; //tag

    /**
     * Static nested, so Gson can build it without an enclosing instance.
     */
    public static class Item extends BaseDomain {
        public String description;
        public String completedValue;
        public String unit;
        public String picUrl;

    }

    public static class Content extends BaseDomain {
        public String goalDescription; // 目标描述
        public String typeDescription; // 类型描述
        public int completedValue; // 完成值
        public int targetValue; // 目标值
    }

}
