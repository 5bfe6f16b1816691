/*
 * Contract for buffering received values of one type and persisting them on save().
 */
package cn.quateza.patient.sport.common.data.interf;

/**
 * 数据保存模块
 */

public interface IDataStrategy<T> {
    void recieve(T data);

    void save();
}
