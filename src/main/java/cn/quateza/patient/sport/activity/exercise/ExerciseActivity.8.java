package cn.quateza.patient.sport.activity.exercise;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.holder.ExerciseDataHolder;
import cn.quateza.patient.sport.common.sport.CurrentActionUtil;
import cn.quateza.patient.sport.common.viewcomponent.domain.ARVideoViewDomain;
import cn.quateza.patient.sport.common.viewcomponent.domain.TransitionViewDomain;
import cn.quateza.patient.sport.entity.InvalidateDomain;
import cn.quateza.patient.sport.entity.RoundDomain;
import cn.quateza.patient.sport.entity.exercise.SportTimeDetail;
import cn.quateza.patient.sport.entity.exercise.SportTimeDto;
import cn.quateza.patient.sport.viewmodel.exercise.ExerciseViewModel;
import com.torsavel.android.commonlibrary.base.BaseLiveDataActivity;
import com.torsavel.android.httplibrary.factory.ApiServiceFactory;
import com.torsavel.android.jsbridge.bridge.BridgeWebView;
import com.torsavel.android.jsbridge.bridge.CallBackFunction;
import com.torsavel.android.jsbridge.bridge.DefaultHandler;
import com.torsavel.android.jsbridge.bridge.IWebViewCallback;
import com.torsavel.android.jsbridge.bridge.WebViewHandler;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.TimeUtils;
import com.torsavel.commonlib.entity.web.JSEntity;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.LocalUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseActivity extends BaseLiveDataActivity<ExerciseViewModel> implements View.OnClickListener {

    @BindView(R2.id.rl_other)
    RelativeLayout rl_other;
    BridgeWebView webView;


    private boolean finishedWarm = true;
    private boolean isArchiveLowerGoal = false;


    private TextView tv_prepare;

    private int arGameTime;


    private ARVideoViewDomain arVideoViewDomain;

    /**
     * The same handler name is used in both directions: the page calls native code through it, and
     * arGameOperation calls the page through it.
     */
    private String handlerName = "IntentRedirectInterface";
    private boolean isGlobalSilence = false;

    private String arGameUrl;



    /**
     * 加载AR游戏
     * @param arVideoViewDomain
     */
    private void loadARGame(ARVideoViewDomain arVideoViewDomain){
        if (arVideoViewDomain!=null) {
            arGameTime = arVideoViewDomain.getValue();
            String url = arVideoViewDomain.getArURL();
            // The current time is added to each request so that a reload never matches a cached
            // page.
            String timeParams = "&timeStamp="+System.currentTimeMillis();
            String muteParams = "";
            // The mute state is fixed into the URL at load time, so the game starts in the same
            // state after a reload. Later changes are sent through arGameOperation.
            if (isGlobalSilence){
                muteParams = "&mute=1";
            }else{
                muteParams = "&mute=0";
            }
            String landLanguage ="";
            if (LocalUtils.getZHorEN().equals("en-US")) {
                landLanguage = "env=en_US&from=ANDROID_R_PLUS";
            }else{
                landLanguage = "env=zh_CN&from=ANDROID_R_PLUS";
            }
            if (!TextUtils.isEmpty(url)){
                // When a model id is present, the stored URL is treated as having no query of its
                // own. "?model=" is always appended, so a URL that already holds "?" would end up
                // with two. For example, id 7 gives
                // "...?model=7&env=zh_CN&from=ANDROID_R_PLUS&mute=0&timeStamp=...".
                if (arVideoViewDomain.getArModelId()>0) {
                    url = url+ "?model="+arVideoViewDomain.getArModelId()+ "&" + landLanguage+muteParams+timeParams;
                }else if (url.contains("?")){
                    url = url + "&" + landLanguage+muteParams+timeParams;
                }else {
                    url = url + "?" + landLanguage+muteParams+timeParams;
                }
                if (!TextUtils.isEmpty(url)) {
                    // Relative game paths are resolved against the HTTP client's base URL. Any
                    // value that starts with "http" (this includes "https") is kept as it is.
                    if (!url.startsWith("http")) {
                        url = ApiServiceFactory.getInstance().getBaseUrl() + url;
                    }
                }
                // This is saved before loading, so isARGameOrigin can check permission requests
                // from the page that is about to load.
                arGameUrl = url;
                webView.loadUrl(url);
                bfmLoadingCountDown();
            }
        }

        // The handler and chrome client are installed even when the domain is null or the URL is
        // empty. Each call to this method replaces them again.
        WebViewHandler handler = new WebViewHandler(new IWebViewCallback() {
            @Override
            public void getData(String data, CallBackFunction function) {
                JSEntity jsEntity = GsonUtils.toDomain(data, JSEntity.class);
                excuteJS(function,jsEntity);
            }
        });

        webView.setDefaultHandler(new DefaultHandler());
        webView.registerHandler(handlerName, handler);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // PermissionRequest exists only from Lollipop on. On older releases the request is
                // left unanswered.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Web permission requests such as camera or microphone are granted in full
                    // only to the page from the game's own origin. Requests from any other origin
                    // are denied.
                    if (isARGameOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                }
            }
        });
    }

    /**
     * True only when the origin has the same scheme, host and port as the last loaded game URL.
     * Path and query are ignored. A null origin, or no game URL loaded yet, always gives false.
     */
    private boolean isARGameOrigin(Uri origin) {
        if (origin == null || TextUtils.isEmpty(arGameUrl)) {
            return false;
        }
        Uri game = Uri.parse(arGameUrl);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(game.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(game.getHost())
                && origin.getPort() == game.getPort();
    }

    /**
     * 游戏刷新
     */
    private void webviewReload(){
        if (arVideoViewDomain!=null) {
            loadARGame(arVideoViewDomain);
        }
    }

    /**
     * AR游戏指令控制
     * @param sendData
     */
    private void arGameOperation(String sendData){
        Map<String, String> mapData = new HashMap<>();
        mapData.put("type", sendData);
        String jsonSendData = GsonUtils.toJson(mapData);
        if (webView != null)
            webView.callHandler(handlerName, jsonSendData, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                }
            });
    }



    /**
     * 设置AR游戏静音
     * @param isSilence
     */
    private void setGlobalSilence(boolean isSilence){
        isGlobalSilence = isSilence;
        if (isSilence){
            stopGameAudio();
            arGameOperation("muteSound");
        }else{
            resumeARAudio();
            arGameOperation("cancelMuteSound");
        }

    }



    /**
     * 设置总种间休息变化
     * @param invalidateDomain
     */
    private void showRoundPrepareView(InvalidateDomain invalidateDomain){
        // This assumes the payload is a TransitionViewDomain. Its duration is overwritten with
        // 1000 ms whatever value was sent, so the entry animation always lasts one second.
        TransitionViewDomain transitionViewDomain = (TransitionViewDomain) invalidateDomain.data;
        transitionViewDomain.duration = 1000;
        initRoundPrepareLayout((int)transitionViewDomain.duration);
        // The pending prepare state is removed from the view model right after the layout is
        // shown. The overlay itself is torn down later by setRoundPrepareAnimation.
        mViewModel.removeRoundPrepare();
    }

    /**
     * 轮次准备界面
     */
    private void initRoundPrepareLayout(int duration){
        rl_other.setVisibility(View.VISIBLE);
        rl_other.removeAllViews();

        // The portrait layout is always inflated first, and on tablets it is inflated again as the
        // landscape one. The ids looked up below must exist in both layouts.
        View roundPrepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_round_prepare, null);
        if (DeviceInfoUtils.isTablet(this)) {
            roundPrepareView = LayoutInflater.from(this).inflate(R.layout.sport_item_round_prepare_land, null);
        }
        roundPrepareView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl_other.addView(roundPrepareView);

        LinearLayout llRoundStatus = roundPrepareView.findViewById(R.id.llRoundStatus);
        LinearLayout llRoundTips = roundPrepareView.findViewById(R.id.llRoundTips);
        TextView tvTips = roundPrepareView.findViewById(R.id.tvTips);
        SportTimeDto sportTimeDto = mViewModel.getSportTime();
        // Rows whose roundId is null are skipped. If several rows match the current round, the
        // last matching message is shown. The tips row is hidden only when there is no list. With
        // a list but no match, the layout's own visibility is left in place.
        if (sportTimeDto != null && !ListUtils.isEmpty(sportTimeDto.sportTimeDetailDtoList)) {
            String roundId = CurrentActionUtil.getCurrentRoundId();
            for (SportTimeDetail sportTimeDetailDto : sportTimeDto.sportTimeDetailDtoList) {
                // The current round id is assumed to be non-null here, because equals is called on
                // it.
                if (sportTimeDetailDto.roundId != null && roundId.equals(sportTimeDetailDto.roundId)) {
                    llRoundTips.setVisibility(View.VISIBLE);
                    tvTips.setText(sportTimeDetailDto.message);
                }
            }
        } else {
            llRoundTips.setVisibility(View.GONE);
        }

        //游戏
        RelativeLayout rlRoundStatus = roundPrepareView.findViewById(R.id.rlFunRoundStatu);
        TextView rlRoundDuration = roundPrepareView.findViewById(R.id.tvFunRoundDuration);
        TextView rlRoundName = roundPrepareView.findViewById(R.id.tvFunRoundName);
        ImageView ivRoundIcon = roundPrepareView.findViewById(R.id.ivFunRoundIcon);

        //热身
        RelativeLayout rlRoundStatusHot = roundPrepareView.findViewById(R.id.rlHotRoundStatu);
        TextView rlRoundDurationHot = roundPrepareView.findViewById(R.id.tvHotRoundDuration);
        TextView rlRoundNameHot = roundPrepareView.findViewById(R.id.tvHotRoundName);
        ImageView ivRoundIconHot = roundPrepareView.findViewById(R.id.ivHotRoundIcon);

        //有氧
        RelativeLayout rlRoundStatusQuan = roundPrepareView.findViewById(R.id.rlQuanRoundStatu);
        TextView rlRoundDurationQuan = roundPrepareView.findViewById(R.id.tvQuanRoundDuration);
        TextView rlRoundNameQuan = roundPrepareView.findViewById(R.id.tvQuanRoundName);
        ImageView ivRoundIconQuan = roundPrepareView.findViewById(R.id.ivQuanRoundIcon);

        //拉伸
        RelativeLayout rlRoundStatusLa = roundPrepareView.findViewById(R.id.rlLaRoundStatu);
        TextView rlRoundDurationLa = roundPrepareView.findViewById(R.id.tvLaRoundDuration);
        TextView rlRoundNameLa = roundPrepareView.findViewById(R.id.tvLaRoundName);
        ImageView ivRoundIconLa = roundPrepareView.findViewById(R.id.ivLaRoundIcon);

        // All four round cards start hidden. Only rounds listed in the exercise are shown again by
        // setNameAndDuration.
        rlRoundStatus.setVisibility(View.GONE);
        rlRoundStatusHot.setVisibility(View.GONE);
        rlRoundStatusQuan.setVisibility(View.GONE);
        rlRoundStatusLa.setVisibility(View.GONE);

        setNameAndDuration(rlRoundStatus,rlRoundDuration,rlRoundName,ivRoundIcon,
                rlRoundStatusHot,rlRoundDurationHot,rlRoundNameHot,ivRoundIconHot,
                rlRoundStatusQuan,rlRoundDurationQuan,rlRoundNameQuan,ivRoundIconQuan,
                rlRoundStatusLa,rlRoundDurationLa,rlRoundNameLa,ivRoundIconLa
                );
        setRoundPrepareAnimation(llRoundStatus, duration);
    }

    private void setNameAndDuration(RelativeLayout rlRoundStatus, TextView rlRoundDuration, TextView rlRoundName, ImageView ivRoundIcon,
                                    RelativeLayout rlRoundStatusHot, TextView rlRoundDurationHot, TextView rlRoundNameHot, ImageView ivRoundIconHot,
                                    RelativeLayout rlRoundStatusQuan, TextView rlRoundDurationQuan, TextView rlRoundNameQuan, ImageView ivRoundIconQuan,
                                    RelativeLayout rlRoundStatusLa, TextView rlRoundDurationLa, TextView rlRoundNameLa, ImageView ivRoundIconLa
    ) {
        // The current round is highlighted red with white text. Earlier rounds get dark text and a
        // status icon, and later rounds get muted text. A round id that is not one of the four
        // known ids leaves the layout's default styling. A null id throws on the switch.
        String showCurrentRound = CurrentActionUtil.getCurrentRound().roundId;


        switch (showCurrentRound) {
            case "WARM_UP":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.GONE);
                break;
            case "RESISTANCE":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_white_color));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));

                ivRoundIcon.setVisibility(View.GONE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.GONE);
                break;
            case "AEROBIC":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_color_text_unimportance));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_white_color));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.GONE);
                ivRoundIconHot.setVisibility(View.VISIBLE);
                break;
            case "STRETCHING":
                rlRoundStatusHot.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatus.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));
                rlRoundStatusLa.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_red));
                rlRoundStatusQuan.setBackground(getResources().getDrawable(R.drawable.common_bg_corner_8_white));

                rlRoundDuration.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundName.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                rlRoundDurationHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameHot.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundDurationLa.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundNameLa.setTextColor(getResources().getColor(R.color.common_white_color));
                rlRoundDurationQuan.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));
                rlRoundNameQuan.setTextColor(getResources().getColor(R.color.common_color_2A2B2F));

                ivRoundIcon.setVisibility(View.VISIBLE);
                ivRoundIconLa.setVisibility(View.GONE);
                ivRoundIconQuan.setVisibility(View.VISIBLE);
                ivRoundIconHot.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The status icons are chosen from the visibility that the switch above has just set, so
        // this block must run after it. An unfinished mark is shown when the round map holds true
        // for "RESISTANCE".
        if (ivRoundIcon.getVisibility() == View.VISIBLE) {
            Boolean roundMap = (Boolean) CurrentActionUtil.getRoundMap().get("RESISTANCE");
            if (roundMap != null && roundMap) {
                ivRoundIcon.setImageResource(R.mipmap.sport_icon_round_unfinished);
            } else {
                ivRoundIcon.setImageResource(R.mipmap.sport_icon_round_finished);
            }
        }
        if (ivRoundIconHot.getVisibility() == View.VISIBLE) {
            if (!finishedWarm) {
                ivRoundIconHot.setImageResource(R.mipmap.sport_icon_round_unfinished);
            } else {
                ivRoundIconHot.setImageResource(R.mipmap.sport_icon_round_finished);
            }
        }

        if (ivRoundIconQuan.getVisibility() == View.VISIBLE) {
            // The aerobic round counts as finished only when the lower goal was reached.
            if (isArchiveLowerGoal) {
                ivRoundIconQuan.setImageResource(R.mipmap.sport_icon_round_finished);
            }else{
                ivRoundIconQuan.setImageResource(R.mipmap.sport_icon_round_unfinished);
            }

        }

        // The exercise's rounds decide which cards appear. Their order on screen is fixed by the
        // layout, not by this list.
        List<RoundDomain> rounds = ExerciseDataHolder.getResultExerciseDomain().exerciseDetail.exercise.rounds;
        for (RoundDomain round : rounds) {
            // Durations are in minutes and are turned into seconds for display. For example, 5
            // minutes becomes 300 seconds, shown as M:SS. A round with no timing row shows 0.
            int time = getRoundDuration(round.roundId);

            switch (round.roundId) {
                case "WARM_UP":
                    rlRoundStatusHot.setVisibility(View.VISIBLE);
                    rlRoundDurationHot.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationHot);
                    break;
                case "RESISTANCE":
                    rlRoundStatus.setVisibility(View.VISIBLE);
                    rlRoundDuration.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDuration);

                    break;
                case "AEROBIC":
                    rlRoundStatusQuan.setVisibility(View.VISIBLE);
                    rlRoundDurationQuan.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationQuan);
                    break;
                case "STRETCHING":
                    rlRoundStatusLa.setVisibility(View.VISIBLE);
                    rlRoundDurationLa.setText(TimeUtils.formToMSS(time * 60));
                    setTypeface(rlRoundDurationLa);

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 动画
     *
     * @param view
     * @param duration
     */
    private void setRoundPrepareAnimation(View view, long duration) {
        //从左向右进行位移
        TranslateAnimation translateTo0Animation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
        translateTo0Animation.setInterpolator(new LinearInterpolator());
        translateTo0Animation.setDuration(duration);
        translateTo0Animation.setFillAfter(true);
        translateTo0Animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(translateTo0Animation);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // rl_other is checked first because the delayed task may run after the view is
                // gone. The view model is still told to finish the current view in either case.
                if (rl_other != null) {
                    rl_other.removeAllViews();
                    rl_other.setVisibility(View.GONE);
                }
                mViewModel.finishCurrentView();
            }
        }, duration + 2000);
    }

    /**
     * The last row that matches the round id wins. Rows with a null roundId would throw here. If
     * the round has no row, the result is 0.
     */
    private int getRoundDuration(String roundId){
        int time = 0;
        for (SportTimeDetail sportTimeDetailDto : ExerciseDataHolder.getResultExerciseDomain().sportTimeDto.sportTimeDetailDtoList) {
            if (sportTimeDetailDto.roundId.equals(roundId)){
                time = sportTimeDetailDto.duration;
            }
        }
        return time;
    }


    /**
     * 找到开始锻炼view
     *
     * @param view
     */
    private void findStartViewId(View view) {
        tv_prepare = view.findViewById(R.id.tv_prepare);
        setTypeface(tv_prepare);
    }





}
