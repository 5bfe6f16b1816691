/*
 * Lays out four equal-width input boxes, each inflated from a layout, and chains them into one
 * code entry. Each box's watcher stores its non-empty text in resultCodes at that box's index and
 * moves focus to the next box; the last box instead calls finishEdit, which joins all entries and
 * reports through the OnFinishEditCode callback. Pressing delete on an empty box clears the
 * previous box and focuses it. cleanInput resets the stored entries and the boxes, and
 * showSoftInput focuses the first box.
 */
package com.torsavel.commonlib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torsavel.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeView extends LinearLayout {
    /**
     * 验证码的长度
     */
    private static final int EDITTEXT_NUMBER = 4;
    /**
     * Boxes in left-to-right order; index i here matches slot i of resultCodes and the neighbours
     * wired up in initView.
     */
    private List<EditText> etList=new ArrayList<>();
    private OnFinishEditCode callback;
    /**
     * Holds the last non-empty text of each box, which finishEdit joins in box order.
     */
    private String[] resultCodes=new String[EDITTEXT_NUMBER];

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(final Context context) {
        for(int i=0;i<EDITTEXT_NUMBER;i++){
            View itemView=View.inflate(context,R.layout.common_edittext_verify_code,null);
            View editView= itemView.findViewById(R.id.et1st);
            etList.add((EditText) editView);
            // A width of 0 with weight 1 gives each of the four boxes an equal share of the row.
            addView(itemView,new LayoutParams(0,LayoutParams.MATCH_PARENT,1f));
        }

        // Second pass, run after all boxes exist, so each one can be linked to its previous and
        // next neighbour; the first and last get null on their open side.
        for(int i=0;i<etList.size();i++) {
            final EditText curET = etList.get(i);
            final EditText nextET;
            if(i<etList.size()-1){
                nextET=etList.get(i+1);
            }else{
                nextET=null;
            }
            final EditText preET;
            if(i>0){
                preET=etList.get(i-1);
            }else{
                preET=null;
            }
            // Runs on both gaining and losing focus, since hasFocus is not checked, so a filled
            // box passes focus on to the next one.
            curET.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (curET.getText().length() > 0&& nextET!=null) {
                        nextET.setFocusable(true);
                        nextET.setFocusableInTouchMode(true);
                        nextET.requestFocus();
                        nextET.selectAll();
                    }
                }
            });
            curET.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts on key release; returning false below still lets the EditText handle
                    // the key itself.
                    if (keyCode==KeyEvent.KEYCODE_DEL&&event.getAction()==KeyEvent.ACTION_UP) {
                        if (curET.getText().length() <= 0&& preET!=null) {
                            preET.setText("");
                            preET.setFocusable(true);
                            preET.setFocusableInTouchMode(true);
                            preET.requestFocus();
                        }
                    }
                    return false;
                }
            });
            // Copy of i, because the watcher below can only capture an effectively final value.
            final int finalI = i;
            curET.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing a box, as cleanInput and the delete handler do, stops here without
                    // moving focus or calling finishEdit.
                    if(s.length()<=0) {
                        return;
                    }
                    resultCodes[finalI]=s.toString();
                    if(nextET!=null) {
                        nextET.setFocusable(true);
                        nextET.setFocusableInTouchMode(true);
                        nextET.requestFocus();
                        nextET.selectAll();
                    }else{
                        // Only text entered in the last box ends editing.
                        finishEdit();
                    }
                }
            });
        }
    }


    /**
     * 恢复初始状态
     */
    public void cleanInput(){
        // A fresh array drops earlier entries, because the watcher ignores the empty text set
        // below.
        resultCodes=new String[EDITTEXT_NUMBER];
        for(int i=0;i<etList.size();i++){
            etList.get(i).setText("");
        }
        EditText et=etList.get(0);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        et.selectAll();
    }

    /**
     * 第一位输入等待输入
     */
    public void showSoftInput(){
        EditText et=etList.get(0);
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    public void setOnFinishEditCode(OnFinishEditCode callback){
        this.callback=callback;
    }

    public interface  OnFinishEditCode{
        void afterEditFinish(String code);
        void typeIllegal();
    }

    private void finishEdit(){
        String resultCode="";
        for(int i=0;i<resultCodes.length;i++){
            resultCode+=resultCodes[i];
        }
        if(callback!=null) {
            // Example: entries 1, 2, 3 and 4 join to 1234, length 4, so afterEditFinish receives
            // it; if one box held 12 the length is 5 and typeIllegal is called. Nothing is
            // reported while no callback is set.
            if(resultCode.length()==EDITTEXT_NUMBER) {
                callback.afterEditFinish(resultCode);
            }else{
                callback.typeIllegal();
            }
        }
    }
}
