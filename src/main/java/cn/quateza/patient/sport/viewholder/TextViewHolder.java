/*
 * Wraps an inflated title row made of a text label and a dot marker. createViewHolder adds the row
 * to the given group itself, while setTitle, getText and showSpot read or change the label and
 * toggle the dot.
 */
package cn.quateza.patient.sport.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quateza.patient.sport.R;

import com.torsavel.commonlib.base.BaseViewHolder;

public class TextViewHolder extends BaseViewHolder {
    private TextView mTvTitle;
    private View mVSpot;
    public TextViewHolder(View itemView,String title) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mVSpot = itemView.findViewById(R.id.vSpot);
        mTvTitle.setText(title);
    }

    public TextViewHolder setTitle(String title){
        mTvTitle.setText(title);
        return this;
    }

    public String getText(){
        return String.valueOf(mTvTitle.getText());
    }

    public void showSpot(boolean isShow){
        mVSpot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public static TextViewHolder createViewHolder(ViewGroup viewGroup, String title){
        // The layout is inflated with a null parent, so layout attributes on its root are ignored
        // and viewGroup.addView applies the group's default layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sport_spot_textview_holder, null);
        viewGroup.addView(view);
        return new TextViewHolder(view, title);
    }
}
