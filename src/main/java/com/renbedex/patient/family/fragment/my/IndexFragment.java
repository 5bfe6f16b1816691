/*
 * Shows a list of abbreviations read from the bundled asset index_full.json; each row shows the
 * short form and its full form in the device language. Parsing happens once in initView through
 * setUI, while the language is read again every time the adapter binds a row in convert. The back
 * icon closes the screen through onViewClicked.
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
import com.renbedex.patient.family.entity.profile.IndexFullEntity;

import java.util.List;

@Route(path = "/Profile/Index")
public class IndexFragment extends BaseLiveDataFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // data
    private List<IndexFullEntity> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        setUI();
    }

    private void setUI() {
        // Unlike the glossary, one asset holds every language; each entry carries separate ZH, ES
        // and EN descriptions.
        list = GsonUtils.toList(FileUtils.getAssetJson(getActivity(), "index_full.json"),
                new TypeToken<List<IndexFullEntity>>() {
                }.getType());
        // A null or empty list leaves the RecyclerView with no layout manager and no adapter.
        if (!ListUtils.isEmpty(list)) {
            RecyclerViewUtils.setVerticalLinearLayout(getActivity(), recyclerView);
            recyclerView.setAdapter(new BaseQuickAdapter<IndexFullEntity, BaseViewHolder>(com.torvania.app.patient.R.layout.item_profile_index, list) {
                @Override
                protected void convert(BaseViewHolder helper, IndexFullEntity item) {
                    TextView tvIndex = helper.getView(com.torvania.app.patient.R.id.tvIndex);
                    TextView tvFull = helper.getView(com.torvania.app.patient.R.id.tvFull);
                    // The abbreviation is the same in all languages; an empty one leaves tvIndex
                    // unchanged.
                    if (!TextUtils.isEmpty(item.abbriviationTitle)) {
                        tvIndex.setText(item.abbriviationTitle);
                    }
                    // Looked up per row, so each bind uses the current language: "zh" shows
                    // abbriviationDesc_ZH, "es" shows abbriviationDesc_ES, and any other code,
                    // e.g. "de", shows abbriviationDesc_EN.
                    String lang = LocalUtils.getLocalLanguage();
                    switch (lang) {
                        case "zh"://中文
                            if (!TextUtils.isEmpty(item.abbriviationDesc_ZH)) {
                                tvFull.setText(item.abbriviationDesc_ZH);
                            }
                            break;
                        case "es"://西班牙语
                            if (!TextUtils.isEmpty(item.abbriviationDesc_ES)) {
                                tvFull.setText(item.abbriviationDesc_ES);
                            }
                            break;
                        default:
                            // An empty description for the chosen language leaves tvFull unchanged
                            // rather than falling back to another language.
                            if (!TextUtils.isEmpty(item.abbriviationDesc_EN)) {
                                tvFull.setText(item.abbriviationDesc_EN);
                            }
                            break;
                    }
                }
            });
        }
    }

    @OnClick({com.torvania.app.patient.R.id.ivBack})
    public void onViewClicked(View view) {
        // Only the back icon's id leads to finish.
        if (view.getId() == com.torvania.app.patient.R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected int initContentView() {
        return com.torvania.app.patient.R.layout.profile_fragment_index;
    }
}
