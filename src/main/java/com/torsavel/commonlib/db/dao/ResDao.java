package com.torsavel.commonlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torsavel.commonlib.db.entity.ResEntity;

/**
 * 已下载资源表操作
 */
@Dao
public interface ResDao {

    /**
     * 按请求地址查询本地缓存
     */
    @Query("SELECT * FROM res WHERE viewUrl = :viewUrl")
    ResEntity loadUrl(String viewUrl);

    /**
     * 同一地址再次下载时覆盖旧记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ResEntity resEntity);
}
