/*
 * Shows a connection-help screen for one measuring device, picking a tablet or phone layout and
 * then revealing only the help panel that matches the device type passed to the hosting activity.
 * initContentView chooses the layout before initView runs. initView reads the "device_type" string
 * from the intent's "KEY_PARAMS" bundle into deviceType and sets the visibility of the four panel
 * containers from it.
 */
package cn.quateza.patient.sport.fragment.device;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.ViewUtils;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

@Route(path = "/Device/ConnectHelp")
public class ConnectHelpFragment extends BaseLiveDataFragment {
    @BindView(R2.id.llImg)
    LinearLayout mLlImg;
    @BindView(R2.id.llSpO2)
    LinearLayout llSpO2;
    @BindView(R2.id.llHR)
    LinearLayout llHR;
    @BindView(R2.id.llScale)
    LinearLayout llScale;
    @BindView(R2.id.llBp)
    LinearLayout llBp;

    /**
     * Null until initView reads it, and it stays null when the intent carries no "KEY_PARAMS"
     * bundle; in that case no panel branch runs.
     */
    public String deviceType;
    /**
     * This tablet check must agree with the one in initView, because the tvBack lookup there runs
     * only for tablets and so relies on the landscape layout.
     */
    protected int initContentView() {
        boolean isTablet = DeviceInfoUtils.isTablet(getActivity());
        if(isTablet){
            return R.layout.device_connect_help_fragment_land;
        }
        return R.layout.device_connect_help_fragment;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.id_1574496698324327);
        StatusBarUtils.setWhiteColor(getActivity());
        boolean isTablet = DeviceInfoUtils.isTablet(getActivity());
        // On tablets the shared toolbar is hidden, and the layout's own tvBack view closes the
        // screen instead.
        if(isTablet) {
            if(mToolbar!=null){
                mToolbar.setVisibility(View.GONE);
            }
            RxView.click(findViewById(R.id.tvBack),view1 -> finish());
        }
        Bundle bundle = this.getBaseActivity().getIntent().getBundleExtra("KEY_PARAMS");
        if(bundle!=null){
            deviceType = bundle.getString("device_type");
        }
        // The constants sit on the left of equals, so a null deviceType simply fails every test.
        // An unmatched or missing type leaves each panel at the visibility set in the layout.
        if ("device_type_heart_rate".equals(deviceType)) {
            // Only the heart-rate case moves the image container, giving it a 100 dp top margin
            // and 20 dp on the other three sides. The cast assumes mLlImg sits inside a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlImg.getLayoutParams();
            layoutParams.setMargins(ViewUtils.dip2px(20), ViewUtils.dip2px(100), ViewUtils.dip2px(20), ViewUtils.dip2px(20));
            mLlImg.setLayoutParams(layoutParams);
            llHR.setVisibility(View.VISIBLE);
            llSpO2.setVisibility(View.GONE);
            llScale.setVisibility(View.GONE);
            llBp.setVisibility(View.GONE);
        } else if ("device_type_scale".equals(deviceType)) {
            llHR.setVisibility(View.GONE);
            llScale.setVisibility(View.VISIBLE);
            llBp.setVisibility(View.GONE);
            llSpO2.setVisibility(View.GONE);
        } else if ("device_type_blood_presure".equals(deviceType)) {
            llHR.setVisibility(View.GONE);
            llScale.setVisibility(View.GONE);
            llBp.setVisibility(View.VISIBLE);
            llSpO2.setVisibility(View.GONE);
        } else if ("device_type_spo2".equals(deviceType)) {
            llHR.setVisibility(View.GONE);
            llScale.setVisibility(View.GONE);
            llBp.setVisibility(View.GONE);
            llSpO2.setVisibility(View.VISIBLE);
        }
    }
}
