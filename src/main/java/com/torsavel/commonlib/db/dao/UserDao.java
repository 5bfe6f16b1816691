package com.torsavel.commonlib.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.torsavel.commonlib.db.entity.UserEntity;

/**
 * 用户信息表操作
 */
@Dao
public interface UserDao {

    /**
     * 按用户id查询
     */
    @Query("SELECT * FROM user WHERE id = :id")
    UserEntity loadUrl(String id);

    /**
     * 同一用户再次保存时覆盖旧记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserEntity userEntity);
}
