package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.dsl.Column;

/**
 * A raw recording synced from a storing device, uploaded as one file.
 */
public class ECGRawResult extends DfthDataResult {
    @Column(name = "eid")
    private String mEid;
    /** The device it came from. */
    @Column(name = "did")
    private String mDid;
    @Column(name = "leaders")
    private int mLeaders = 1;
    /** 1 once uploaded. */
    @Column(name = "post")
    private int mPost;
    @Column(name = "path")
    private String mPath;

    public String getEid() {
        return mEid;
    }

    public void setEid(String eid) {
        mEid = eid;
    }

    public int getLeaders() {
        return mLeaders;
    }

    public int getPost() {
        return mPost;
    }

    public void setPost(int post) {
        mPost = post;
    }

    public String getPath() {
        return mPath;
    }
}
