/*
 * Holds a DfthNetworkRequest created from the given DfthNetwork's Retrofit instance, alongside
 * that network.
 */
package com.elrinex.sdk.network;

public class ECGFilesUploader {

    private DfthNetwork mNetwork;
    private DfthNetworkRequest mRequest;

    public ECGFilesUploader(DfthNetwork mNetwork) {
        this.mNetwork = mNetwork;
        mRequest = mNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }
}
