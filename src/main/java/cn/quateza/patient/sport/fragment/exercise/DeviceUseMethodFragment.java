/*
 * Shows a page of device usage instructions with two entries, one for the armband and one for the
 * chest strap. Tapping an entry routes through ARouter to that device's wearing guide. On tablets
 * the page uses a landscape layout, hides the toolbar, and closes from a finish button instead.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.commonlib.common.FragmentNavigationCallback;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

/**
 * 设备使用方法
 */
@Route(path = "/Exercise/UseMethod")
public class DeviceUseMethodFragment extends BaseLiveDataFragment {


    @BindView(R2.id.llArmband)
    LinearLayout llArmband;
    @BindView(R2.id.llChestStrap)
    LinearLayout llChestStrap;

    @Override
    protected int initContentView() {
        // Tablets get the landscape layout, and initView repeats the same check to decide how the
        // toolbar is handled.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.exercise_fragment_use_method_land;
        }
        return R.layout.exercise_fragment_use_method;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getBaseActivity());
        // The finish button is looked up and wired only on tablets, and only when a toolbar exists
        // to hide.
        if (null != mToolbar && DeviceInfoUtils.isTablet(getActivity())){
            mToolbar.setVisibility(View.GONE);
            RxView.click(findViewById(R.id.tvFinish), v -> finish());
        }

        setTitle(R.string.id_630ecc1de4b05aca14118994);

        initClick();
    }

    private void initClick(){
        // Both entries open their guide with the current activity and a FragmentNavigationCallback
        // created with true. The two entries differ only in route path.
        RxView.click(llArmband, v -> {
            ARouter.getInstance().build("/Device/WearArmband").navigation(getActivity(),new FragmentNavigationCallback(true));
        });

        RxView.click(llChestStrap, v -> {
            ARouter.getInstance().build("/Device/WearHeartDevice").navigation(getActivity(),new FragmentNavigationCallback(true));
        });
    }
}
