/*
 * Carries one route string, exposed read-only, that nothing in the class assigns.
 */
package com.torsavel.commonlib.entity;

public class JpushExtrasEntity {

    private String route;


    public String getRoute() {
        return route;
    }
}
