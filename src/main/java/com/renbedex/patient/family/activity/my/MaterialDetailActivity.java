/*
 * Shows one education material. The screen reads an id and an optional title from the launching
 * intent. When the id is positive it asks the view model to load the material, then observes the
 * view model's LiveData to fill in the title, update time and HTML body. The body is wrapped in a
 * fixed HTML page and rendered in a WebView with zoom turned off. The route annotation registers
 * the screen with ARouter under its path, so callers can open it by path and pass the two extras.
 */
package com.renbedex.patient.family.activity.my;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvania.app.patient.R;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.PatientEducationDetailEntity;
import com.renbedex.patient.family.viewmodel.profile.MaterialDetailModelView;

/**
 * 资料详情
 */
@Route(path = "/Profile/MaterialDetail")
public class MaterialDetailActivity extends BaseLiveDataActivity<MaterialDetailModelView> {
    /**
     * Intent extra keys. The id is read as a long with default 0, so a missing id means nothing is
     * loaded.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.tvMaterialTtitle)
    TextView tvMaterialTtitle;
    @BindView(R.id.tvMaterialTime)
    TextView tvMaterialTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(getActivity());

        // A missing or zero id skips the load below, leaving only the intent title on screen.
        long id = getIntent().getLongExtra(EXTRA_ID, 0);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The load is requested before the observer is attached. LiveData still delivers its
        // latest value to a new active observer, so a result that arrives first is not lost.
        if (id > 0) {
            mViewModel.getMaterialDetail(id);
            mViewModel.getMaterialDetailMutable().observe(this, this::updateUi);
        }
    }

    /**
     * Each part is set only when present: an empty title or a non-positive update time leaves the
     * layout's text as it is. The entity is dereferenced without a check, so it must not be null.
     */
    private void updateUi(PatientEducationDetailEntity entity) {
        if (!TextUtils.isEmpty(entity.getTitle())) tvMaterialTtitle.setText(entity.getTitle());
        if (entity.getUpdateTime() > 0) tvMaterialTime.setText(TimeUtils.format(entity.getUpdateTime(), getString(R.string.common_date_time_pattern)));
        if (!TextUtils.isEmpty(entity.getContent())) {
            WebSettings settings = wvContent.getSettings();
            // Zoom, wide viewport and overview scaling are turned off and the layout is single
            // column, so the page fits the view width.
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDefaultFixedFontSize(100);
            // Font size and text zoom are fixed at 100 percent, so the content is not rescaled.
            settings.setTextZoom(100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // The body is trimmed before wrapping. With a null base URL, relative paths in the
            // content have no base to resolve against.
            wvContent.loadDataWithBaseURL(null, getHtmlData(entity.getContent().trim()), "text/html", "utf-8", null);
        }
    }

    /**
     * Wraps the body fragment in a full page: a device-width viewport without user scaling, 150%
     * line height, and images and iframes capped at the page width so wide content does not
     * overflow. For example, "<p>x</p>" becomes head + "<p>x</p>" + "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\"> body { line-height:150%} </style> \n"
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>iframe {display: block;max-width:100%;\n" +
                "       margin-top:10px; margin-bottom:10px;}</style>" +
                "<style type=\"text/css\"> \n" +
                "</style> \n" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    @OnClick(R.id.ivBack)
    public void viewBack() {
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The base activity inflates this layout, and its view ids must match the bound fields.
     */
    @Override
    protected int initContentView() {
        return R.layout.profile_activity_material_detail;
    }
}
