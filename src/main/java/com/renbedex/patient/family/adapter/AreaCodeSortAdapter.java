/*
 * Renders each row of an area code list grouped by sort letter; the list, the context and the
 * section lookups come from SortAdapter. getView reuses recycled rows through a ViewHolder stored
 * as the view's tag. It shows the letter header only on the first row of each section, found by
 * comparing the row's position with the start position of its own section.
 */
package com.renbedex.patient.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvania.app.patient.R;
import com.torsavel.commonlib.view.sortlist.SortAdapter;
import com.renbedex.patient.family.entity.start.AreaCodeEntity;

import java.util.List;

/**
 * <p>
 * 区号排序列表Adapter
 *
 */
public class AreaCodeSortAdapter extends SortAdapter {

	public AreaCodeSortAdapter(Context mContext) {
		super(mContext);
	}

	public AreaCodeSortAdapter(Context mContext,
			List<AreaCodeEntity> list) {
		super(mContext, list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.start_fragment_area_code_item, null);
			holder.tvLetter = (TextView) convertView
					.findViewById(R.id.tvAreaCatalog);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvAreaName);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tvAreaCode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		AreaCodeEntity mContent = (AreaCodeEntity) list.get(position);
		// A row is the first of its section when the section's start position equals its own, e.g.
		// if section B starts at 4, row 4 shows B and row 5 does not.
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(mContent.getSortLetters());
		} else {
			// Hiding is needed on every other row because a recycled view may still show the
			// header of the row it last held.
			holder.tvLetter.setVisibility(View.GONE);
		}
        holder.tvName.setText(mContent.getRegion());
        // The code is shown with a plus sign in front, so a region code of 86 reads "+86".
        holder.tvCode.setText("+" + mContent.getRegionCode());
		return convertView;
	}

    final static class ViewHolder {
        /**
         * 首字母
         */
        TextView tvLetter;
        /**
         * 国家地区名称
         */
        TextView tvName;
        /**
         * 国家地区区号
         */
        TextView tvCode;
    }
}
