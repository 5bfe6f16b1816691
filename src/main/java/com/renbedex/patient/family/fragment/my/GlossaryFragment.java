/*
 * Shows a glossary screen: it picks a bundled JSON asset by the device language, parses it with
 * Gson into a list of entries, and fills a vertical RecyclerView in which each row shows a key and
 * its content. The asset is read once, from initView through setUI, so the language in force when
 * the screen is built decides which file is shown. The back icon closes the screen through
 * onViewClicked.
 */
package com.renbedex.patient.family.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quateza.patient.sport.utils.RecyclerViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.utilslibrary.FileUtils;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.commonlib.R;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;
import com.renbedex.patient.family.entity.profile.GlossarytEntity;

import java.util.List;

@Route(path = "/Profile/Glossary")
public class GlossaryFragment extends BaseLiveDataFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // data
    private List<GlossarytEntity> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        // Building the list here ties it to view creation; the recyclerView field must already be
        // bound when this runs.
        setUI();
    }

    private void setUI() {
        String lang = LocalUtils.getLocalLanguage();
        // Only "zh" and "es" have their own assets; any other code falls back to English, e.g.
        // "fr" or "de" loads glossary_en.json.
        switch (lang) {
            case "zh"://中文
                list = GsonUtils.toList(FileUtils.getAssetJson(getActivity(), "glossary_zh.json"),
                        new TypeToken<List<GlossarytEntity>>() {
                        }.getType());
                break;
            case "es"://西班牙语
                list = GsonUtils.toList(FileUtils.getAssetJson(getActivity(), "glossary_es.json"),
                        new TypeToken<List<GlossarytEntity>>() {
                        }.getType());
                break;
            default:
                list = GsonUtils.toList(FileUtils.getAssetJson(getActivity(), "glossary_en.json"),
                        new TypeToken<List<GlossarytEntity>>() {
                        }.getType());
                break;
        }
        // With a null or empty list, no layout manager or adapter is set, so the RecyclerView
        // stays blank.
        if (!ListUtils.isEmpty(list)) {
            RecyclerViewUtils.setVerticalLinearLayout(getActivity(), recyclerView);
            recyclerView.setAdapter(new BaseQuickAdapter<GlossarytEntity, BaseViewHolder>(com.torvania.app.patient.R.layout.item_profile_glossary, list) {
                @Override
                protected void convert(BaseViewHolder helper, GlossarytEntity item) {
                    TextView tvKey = helper.getView(com.torvania.app.patient.R.id.tvKey);
                    TextView tvContent = helper.getView(com.torvania.app.patient.R.id.tvContent);
                    // A key is shown only if it is longer than one character after trimming; its
                    // first character is upper-cased and the rest kept, e.g. "insulin" becomes
                    // "Insulin".
                    if (!TextUtils.isEmpty(item.key) && item.key.trim().length() > 1) {
                        tvKey.setText(item.key.substring(0, 1).toUpperCase() + item.key.substring(1));
                    }
                    // Empty content leaves tvContent as the layout or a previous binding left it.
                    if (!TextUtils.isEmpty(item.content)) tvContent.setText(item.content);
                }
            });
        }
    }

    @OnClick({com.torvania.app.patient.R.id.ivBack})
    public void onViewClicked(View view) {
        // Only the ivBack id is handled, so clicks bound from other views would do nothing here.
        if (view.getId() == com.torvania.app.patient.R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.profile_fragment_glossary;
    }
}
