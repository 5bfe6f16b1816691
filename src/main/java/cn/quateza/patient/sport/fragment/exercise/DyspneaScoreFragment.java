/*
 * Shows a dyspnea rating scale of twelve selectable rows, scored 0, 0.5 and 1 through 10, and
 * submits the chosen score through BrogScoreViewModel. When the view model delivers the scale
 * data, the title is set and the rows, score labels and radio buttons are collected into lists in
 * one fixed order, so one position names the same row in each list. Tapping a row checks its radio
 * button. The check listener then clears the other buttons, turns the position into the score
 * string, and recolours the labels and descriptions. A safety alert saved in preferences is shown
 * once when the page opens.
 */
package cn.quateza.patient.sport.fragment.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.quateza.patient.sport.R;
import cn.quateza.patient.sport.R2;
import cn.quateza.patient.sport.common.dialog.SafeIndictorDialog;
import cn.quateza.patient.sport.entity.DyspneaDegreeDomain;
import cn.quateza.patient.sport.entity.SafetyIndicatorSubmitResult;
import cn.quateza.patient.sport.utils.TextViewUtils;
import cn.quateza.patient.sport.viewmodel.exercise.BrogScoreViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torsavel.android.commonlibrary.base.BaseLiveDataFragment;
import com.torsavel.android.commonlibrary.rx.RxView;
import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ListUtils;
import com.torsavel.android.utilslibrary.SPUtils;
import com.torsavel.commonlib.common.OnNoDoubleClickListener;
import com.torsavel.commonlib.util.DeviceInfoUtils;
import com.torsavel.commonlib.util.LocalUtils;
import com.torsavel.commonlib.util.StatusBarUtils;

import java.util.ArrayList;

@Route(path = "/Exercise/Dyspnea")
public class DyspneaScoreFragment extends BaseLiveDataFragment<BrogScoreViewModel> {

    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.rlScore0)
    RelativeLayout rlScore0;
    @BindView(R2.id.rbScore0)
    RadioButton rbScore0;
    @BindView(R2.id.tvScore0)
    TextView tvScore0;
    @BindView(R2.id.tvDesc0)
    TextView tvDesc0;
    @BindView(R2.id.rlScore05)
    RelativeLayout rlScore05;
    @BindView(R2.id.rbScore05)
    RadioButton rbScore05;
    @BindView(R2.id.tvScore05)
    TextView tvScore05;
    @BindView(R2.id.tvDesc05)
    TextView tvDesc05;
    @BindView(R2.id.rlScore1)
    RelativeLayout rlScore1;
    @BindView(R2.id.rbScore1)
    RadioButton rbScore1;
    @BindView(R2.id.tvScore1)
    TextView tvScore1;
    @BindView(R2.id.tvDesc1)
    TextView tvDesc1;
    @BindView(R2.id.rlScore2)
    RelativeLayout rlScore2;
    @BindView(R2.id.rbScore2)
    RadioButton rbScore2;
    @BindView(R2.id.tvScore2)
    TextView tvScore2;
    @BindView(R2.id.tvDesc2)
    TextView tvDesc2;
    @BindView(R2.id.rlScore3)
    RelativeLayout rlScore3;
    @BindView(R2.id.rbScore3)
    RadioButton rbScore3;
    @BindView(R2.id.tvScore3)
    TextView tvScore3;
    @BindView(R2.id.tvDesc3)
    TextView tvDesc3;
    @BindView(R2.id.rlScore4)
    RelativeLayout rlScore4;
    @BindView(R2.id.rbScore4)
    RadioButton rbScore4;
    @BindView(R2.id.tvScore4)
    TextView tvScore4;
    @BindView(R2.id.tvDesc4)
    TextView tvDesc4;
    @BindView(R2.id.llScore5)
    LinearLayout llScore5;
    @BindView(R2.id.rbScore5)
    RadioButton rbScore5;
    @BindView(R2.id.tvScore5)
    TextView tvScore5;
    @BindView(R2.id.tvDesc5)
    TextView tvDesc5;
    @BindView(R2.id.llScore6)
    LinearLayout llScore6;
    @BindView(R2.id.rbScore6)
    RadioButton rbScore6;
    @BindView(R2.id.tvScore6)
    TextView tvScore6;
    @BindView(R2.id.llScore7)
    LinearLayout llScore7;
    @BindView(R2.id.rbScore7)
    RadioButton rbScore7;
    @BindView(R2.id.tvScore7)
    TextView tvScore7;
    @BindView(R2.id.tvDesc7)
    TextView tvDesc7;
    @BindView(R2.id.llScore8)
    LinearLayout llScore8;
    @BindView(R2.id.rbScore8)
    RadioButton rbScore8;
    @BindView(R2.id.tvScore8)
    TextView tvScore8;
    @BindView(R2.id.rlScore9)
    RelativeLayout rlScore9;
    @BindView(R2.id.rbScore9)
    RadioButton rbScore9;
    @BindView(R2.id.tvScore9)
    TextView tvScore9;
    @BindView(R2.id.tvDesc9)
    TextView tvDesc9;
    @BindView(R2.id.rlScore10)
    RelativeLayout rlScore10;
    @BindView(R2.id.rbScore10)
    RadioButton rbScore10;
    @BindView(R2.id.tvScore10)
    TextView tvScore10;
    @BindView(R2.id.tvDesc10)
    TextView tvDesc10;
    @BindView(R2.id.btnSure)
    Button mBtnSure;

    /**
     * Rows, score labels and radio buttons share one order of twelve positions. Position 0 is
     * score 0, position 1 is score 0.5, and any position n above 1 is score n-1.
     */
    private ArrayList<View> layouts = new ArrayList<>();
    private ArrayList<RadioButton> radioButtons = new ArrayList<>();
    private ArrayList<TextView> textScores = new ArrayList<>();
    /**
     * Holds only ten descriptions, because scores 6 and 8 have no description view of their own.
     * For those scores, updateTextColors highlights the description of score 5 or score 7 instead.
     */
    private ArrayList<TextView> textDescs = new ArrayList<>();
    private DyspneaDegreeDomain dyspneaDegreeDomain;
    /**
     * Score string sent on submit. It stays empty until a row is chosen, and submitScore sends
     * nothing while it is empty.
     */
    private String score = "";
    /**
     * Alert parsed from the stored brog_extra_data entry. It is null when nothing parsed.
     */
    SafetyIndicatorSubmitResult.AlertData alertData;

    @Override
    protected int initContentView() {
        // Tablets get the landscape variant of the breath score layout.
        if (DeviceInfoUtils.isTablet(getActivity())){
            return R.layout.exercise_fragment_breath_score_land;
        }
        return R.layout.exercise_fragment_breath_score;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setWhiteColor(getActivity());
        // Clicks before any selection do nothing, because submitScore skips an empty score.
        RxView.click(mBtnSure, v -> {
            submitScore();
        });
        // Requests the scale data. The row click and check listeners are attached only in the
        // observer below, so selection handling starts once data arrives.
        mViewModel.getDyspneaScoreData();
        mViewModel.getDyspneaScoreMutable().observe(this, dyspneaDegreeDomain -> {
            if (null != dyspneaDegreeDomain){
                DyspneaScoreFragment.this.dyspneaDegreeDomain = dyspneaDegreeDomain;
                // The title keeps its layout text when the data carries no title.
                if (null != DyspneaScoreFragment.this.dyspneaDegreeDomain && !TextUtils.isEmpty(DyspneaScoreFragment.this.dyspneaDegreeDomain.title)){
                    tvTitle.setText(DyspneaScoreFragment.this.dyspneaDegreeDomain.title);
                }
                // The lists must be filled before setTextScores and the listener setup, since
                // those methods iterate over them. textDescs is only read on selection changes, so
                // filling it after setTextScores is enough.
                initLayouts();
                initTextScores();
                setTextScores();
                initTextDescs();
                initRadioButtons();
                setRadioButtonsListener();
                setLayoutsListener();
            }
        });
        // Runs right after the data request, so the alert dialog can appear before the scale is
        // filled.
        showSafeDialog();
    }


    /**
     * Adds rows in score order. This order must match initRadioButtons, because setLayoutsListener
     * checks the radio button at the row's own position.
     */
    private void initLayouts(){
        if (null != layouts){
            layouts.add(rlScore0);
            layouts.add(rlScore05);
            layouts.add(rlScore1);
            layouts.add(rlScore2);
            layouts.add(rlScore3);
            layouts.add(rlScore4);
            layouts.add(llScore5);
            layouts.add(llScore6);
            layouts.add(llScore7);
            layouts.add(llScore8);
            layouts.add(rlScore9);
            layouts.add(rlScore10);
        }
    }

    private void initTextScores(){
        if (null != textScores){
            textScores.add(tvScore0);
            textScores.add(tvScore05);
            textScores.add(tvScore1);
            textScores.add(tvScore2);
            textScores.add(tvScore3);
            textScores.add(tvScore4);
            textScores.add(tvScore5);
            textScores.add(tvScore6);
            textScores.add(tvScore7);
            textScores.add(tvScore8);
            textScores.add(tvScore9);
            textScores.add(tvScore10);
        }
    }

    /**
     * Position 7 here is tvDesc7 and position 8 is tvDesc9, so these positions do not line up with
     * the other lists. For that reason updateDescColor matches descriptions by view rather than by
     * position.
     */
    private void initTextDescs(){
        if (null != textDescs){
            textDescs.add(tvDesc0);
            textDescs.add(tvDesc05);
            textDescs.add(tvDesc1);
            textDescs.add(tvDesc2);
            textDescs.add(tvDesc3);
            textDescs.add(tvDesc4);
            textDescs.add(tvDesc5);
            textDescs.add(tvDesc7);
            textDescs.add(tvDesc9);
            textDescs.add(tvDesc10);
        }
    }

    private void initRadioButtons(){
        if (null != radioButtons){
            radioButtons.add(rbScore0);
            radioButtons.add(rbScore05);
            radioButtons.add(rbScore1);
            radioButtons.add(rbScore2);
            radioButtons.add(rbScore3);
            radioButtons.add(rbScore4);
            radioButtons.add(rbScore5);
            radioButtons.add(rbScore6);
            radioButtons.add(rbScore7);
            radioButtons.add(rbScore8);
            radioButtons.add(rbScore9);
            radioButtons.add(rbScore10);
        }
    }

    /**
     * Draws every score label in the unselected style: a dark number and a grey unit, passing 20
     * and 12 as sizes. For example, the label at position 4 gets the text "3 ".
     */
    private void setTextScores(){
        if (!ListUtils.isEmpty(textScores)){
            for (TextView textView : textScores){
                String scoreText = "";
                String unit = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int color = R.color.common_color_2A2B2F;
                int unitColor = R.color.common_999999_color;
                // The position of this view in textScores is its scale position, which decides the
                // number shown.
                int index = textScores.indexOf(textView);
                if (index == 0){
                    scoreText = index + " ";
                }else if (index == 1){
                    scoreText = "0.5 ";
                }else {
                    scoreText = (index-1) + " ";
                }
                // When the locale string is en-US, the unit text is dropped and only the number is
                // shown.
                String zHorEN = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(zHorEN) && zHorEN.equals("en-US")) {
                    unit = "";
                }
                TextViewUtils.setText(getActivity(),textView, scoreText,unit,color,unitColor,20,12);
            }
        }
    }

    /**
     * The buttons are unchecked by hand in updateRadioButtons, which makes the choice single
     * across all twelve. Unchecking fires this listener with isChecked false, which does nothing,
     * so only the newly checked button updates state.
     */
    private void setRadioButtonsListener(){
        if (!ListUtils.isEmpty(radioButtons)){
            for (RadioButton radioButton : radioButtons){
                radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // The confirm button becomes usable as soon as any score is chosen.
                        mBtnSure.setEnabled(true);
                        updateRadioButtons(radioButton);
                        int i = radioButtons.indexOf(radioButton);
                        updateTextColors(i);
                    }
                });
            }
        }
    }

    /**
     * A row click only checks the radio button at the same position, and the check listener does
     * the rest. The size guard skips any row that has no matching button.
     */
    private void setLayoutsListener(){
        if (!ListUtils.isEmpty(layouts)){
            for (View layout : layouts){
                layout.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        int i = layouts.indexOf(layout);
                        if (!ListUtils.isEmpty(radioButtons) && i < radioButtons.size()){
                            RadioButton radioButton = radioButtons.get(i);
                            radioButton.setChecked(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears every other checked button, then maps the position to the score string. Position 0
     * gives "0", position 1 gives "0.5", and position 7 gives "6".
     */
    private void updateRadioButtons(RadioButton radioButton){
        if (!ListUtils.isEmpty(radioButtons)){
            for (RadioButton button : radioButtons){
                if (button != radioButton){
                    if (button.isChecked()){
                        button.setChecked(false);
                    }
                }
            }
            int i = radioButtons.indexOf(radioButton);
            if (i == 0){
                score = i + "";
            }else if (i == 1){
                score = "0.5";
            }else {
                score = (i-1) + "";
            }
        }
    }

    /**
     * Redraws the chosen label in a band colour with sizes 22 and 12, then redraws every other
     * label in the default grey style at 20 and 12. An index outside the list skips the highlight
     * but still resets all the other labels.
     */
    private void updateTextColors(int index){
        if (!ListUtils.isEmpty(textScores)){
            if (index >= 0 && index < textScores.size()){
                TextView checkedTextView = textScores.get(index);
                String scoreText = "";
                String unit = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                int color = R.color.common_color_2A2B2F;
                int unitColor = R.color.common_999999_color;
                if (index == 0){
                    scoreText = index + " ";
                }else if (index == 1){
                    scoreText = "0.5 ";
                }else {
                    scoreText = (index-1) + " ";
                }
                String zHorEN = LocalUtils.getZHorEN();
                if (!TextUtils.isEmpty(zHorEN) && zHorEN.equals("en-US")) {
                    unit = "";
                }
                // Colour bands by position: 0 and 1 share a colour, 2 and 3 share a colour, 4 and
                // 5 each have their own, 6–7 and 8–9 each share one, and 10 and 11 each have their
                // own. For example, position 7 (score 6) uses common_color_FFA24F and highlights
                // tvDesc5.
                switch (index){
                    case 0:
                        color = R.color.common_color_6691F0;
                        unitColor = R.color.common_color_6691F0;
                        updateDescColor(tvDesc0, color);
                        break;
                    case 1:
                        color = R.color.common_color_6691F0;
                        unitColor = R.color.common_color_6691F0;
                        updateDescColor(tvDesc05, color);
                        break;
                    case 2:
                        color = R.color.common_color_3CD1FF;
                        unitColor = R.color.common_color_3CD1FF;
                        updateDescColor(tvDesc1, color);
                        break;
                    case 3:
                        color = R.color.common_color_3CD1FF;
                        unitColor = R.color.common_color_3CD1FF;
                        updateDescColor(tvDesc2, color);
                        break;
                    case 4:
                        color = R.color.common_color_86C648;
                        unitColor = R.color.common_color_86C648;
                        updateDescColor(tvDesc3, color);
                        break;
                    case 5:
                        color = R.color.common_color_FFC81E;
                        unitColor = R.color.common_color_FFC81E;
                        updateDescColor(tvDesc4, color);
                        break;
                    case 6:
                    case 7:
                        color = R.color.common_color_FFA24F;
                        unitColor = R.color.common_color_FFA24F;
                        updateDescColor(tvDesc5, color);
                        break;
                    case 8:
                    case 9:
                        color = R.color.common_color_FF7D2F;
                        unitColor = R.color.common_color_FF7D2F;
                        updateDescColor(tvDesc7, color);
                        break;
                    case 10:
                        color = R.color.common_color_FF662F;
                        unitColor = R.color.common_color_FF662F;
                        updateDescColor(tvDesc9, color);
                        break;
                    case 11:
                        color = R.color.common_color_FF3642;
                        unitColor = R.color.common_color_FF3642;
                        updateDescColor(tvDesc10, color);
                        break;
                    default:
                        break;
                }
                TextViewUtils.setText(getActivity(),checkedTextView, scoreText,unit,color,unitColor,22,12);
            }

            // Rebuilds each other label's text from its position in the same way setTextScores
            // does.
            for (TextView textView : textScores){
                int i = textScores.indexOf(textView);
                if (i != index){
                    String scoreText = "";
                    int indexOf = textScores.indexOf(textView);
                    String unit = getResources().getString(R.string.id_63564060e4b05aca5a62880f);
                    int color = R.color.common_color_2A2B2F;
                    int unitColor = R.color.common_999999_color;
                    if (indexOf == 0){
                        scoreText = indexOf + " ";
                    }else if (indexOf == 1){
                        scoreText = "0.5 ";
                    }else {
                        scoreText = (indexOf-1) + " ";
                    }
                    String zHorEN = LocalUtils.getZHorEN();
                    if (!TextUtils.isEmpty(zHorEN) && zHorEN.equals("en-US")) {
                        unit = "";
                    }
                    TextViewUtils.setText(getActivity(),textView, scoreText,unit,color,unitColor,20,12);
                }
            }
        }
    }

    /**
     * Colours the matching description with textColor and turns every other one grey, so at most
     * one description is highlighted at a time.
     */
    private void updateDescColor(TextView descTextView ,int textColor){
        if (!ListUtils.isEmpty(textDescs)){
            for (TextView textView : textDescs){
                if (textView == descTextView){
                    textView.setTextColor(getResources().getColor(textColor));
                }else {
                    textView.setTextColor(getResources().getColor(R.color.common_999999_color));
                }
            }
        }
    }

    /**
     * Reads the JSON saved under brog_extra_data. When it parses to an alert, the dialog is shown
     * and the key removed, so the alert appears only once. When parsing yields null, the key is
     * left in place.
     */
    private void showSafeDialog() {
        String brog_extra_data = SPUtils.get("brog_extra_data", "");
        alertData = GsonUtils.toDomain(brog_extra_data, SafetyIndicatorSubmitResult.AlertData.class);
        if (null != alertData){
            SafeIndictorDialog.showIndictorsDialog(getActivity(), alertData);
            SPUtils.remove("brog_extra_data");
        }
    }

    private void submitScore(){
        if (!TextUtils.isEmpty(score)) {
            mViewModel.submitDyspneaScore(score);
        }
    }

    @Override
    public void onNetReload(View v) {
        super.onNetReload(v);
        mViewModel.getDyspneaScoreData();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
