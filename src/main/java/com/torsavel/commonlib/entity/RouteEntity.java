/*
 * Read-only pair of a route string and a UserEntity with no setters; either one stays null when
 * missing from the response.
 */
package com.torsavel.commonlib.entity;

import com.torsavel.commonlib.db.entity.UserEntity;

/**
 * 登录后服务端下发的页面路由和用户信息
 */
public class RouteEntity {

    /**
     * 路由
     */
    private String route;

    /**
     * 用户信息
     */
    private UserEntity userInfo;

    public String getRoute() {
        return route;
    }

    public UserEntity getUserInfo() {
        return userInfo;
    }
}
