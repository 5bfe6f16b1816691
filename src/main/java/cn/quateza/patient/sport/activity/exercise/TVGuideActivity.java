/*
 * Shows a fullscreen guide screen registered under the ARouter path /Exercise/TVGuide. It picks
 * the second step's image by the device language and closes when the finish icon is tapped.
 */
package cn.quateza.patient.sport.activity.exercise;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

/**
 * 电视投屏指导
 */
@Route(path = "/Exercise/TVGuide")
public class TVGuideActivity extends BaseLiveDataActivity {

    /**
     * Annotations use R2 ids because ButterKnife needs constant ids, and R fields in a library
     * module are not constant.
     */
    @BindView(R2.id.ivStep2)
    ImageView ivStep2;


    @Override
    protected int initContentView() {
        return R.layout.exercise_activity_tv_guide;
    }
    @BindView(R2.id.ivFinish)
    ImageView ivFinish;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWhiteColor(this);
        // Fullscreen hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RxView.click(ivFinish,(v)->{
            finish();
        });
        // Only the exact string "zh" selects the Chinese image. Null or any other value, such as a
        // region-tagged code, falls back to English. Calling equals on the constant avoids a null
        // dereference.
        if("zh".equals(LocalUtils.getLocalLanguage())){
            ivStep2.setImageResource(R.mipmap.sport_tv_step2_zh_icon);
        }else{
            ivStep2.setImageResource(R.mipmap.sport_tv_step2_en_icon);
        }
    }
}
