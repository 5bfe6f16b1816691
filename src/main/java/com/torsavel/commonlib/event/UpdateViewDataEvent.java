/*
 * Event that names a route to refresh, says whether to show the loading page, and gives the index
 * of the child page to switch to. Its fields are set only by the constructors.
 */
package com.torsavel.commonlib.event;

public class UpdateViewDataEvent {

    private String routePath;
    private boolean isShowLoadingPage;

    //切换到第几个fragment
    private int sonPage;

    /**
     * This form leaves sonPage at 0, so receivers see index 0 unless the three-argument
     * constructor is used.
     */
    public UpdateViewDataEvent(String routePath,boolean isShowLoadingPage){
        this.routePath = routePath;
        this.isShowLoadingPage = isShowLoadingPage;
    }

    public UpdateViewDataEvent(String routePath,boolean isShowLoadingPage,int sonPage){
        this.routePath = routePath;
        this.isShowLoadingPage = isShowLoadingPage;
        this.sonPage = sonPage;
    }

    public boolean isShowLoadingPage() {
        return isShowLoadingPage;
    }

    public String getRoutePath() {
        return routePath;
    }

    public int getSonPage() {
        return sonPage;
    }
}
