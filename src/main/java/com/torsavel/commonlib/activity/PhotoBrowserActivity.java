/*
 * Shows one image named by the "url" extra, loaded by Glide into the layout's ivPhoto; tapping the
 * image closes the page.
 */
package com.torsavel.commonlib.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.torsavel.android.commonlibrary.base.BaseActivity;
import com.torsavel.commonlib.R;

/**
 * 公共照片预览界面: shows the image the web page asks to preview ("url"), whole; a tap closes it.
 */
@Route(path = "/Common/PhotoBrowser")
public class PhotoBrowserActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.common_activity_photo_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView ivPhoto = findViewById(R.id.ivPhoto);
        // Glide ties the request to this activity's lifecycle, so loading stops when the page
        // closes; a missing extra is passed on as null.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivPhoto);
        ivPhoto.setOnClickListener(v -> finish());
    }
}
