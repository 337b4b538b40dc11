/*
 * Lists members from SortModel entries and shows a letter header above the first row of each
 * letter. getSectionForPosition returns a row's first sort character as its section code.
 * getPositionForSection scans for the first row whose upper-cased first letter equals that code.
 * getView shows the header only when that row is the one found. Because the scan finds only the
 * first match, rows of one letter need to be contiguous to get a single header per group.
 */
package com.example.huihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public final class MemberListAdapter2 extends BaseAdapter implements SectionIndexer {
    private Context context;
    /**
     * The adapter owns this list: setData empties it and copies the caller's entries in, so later
     * changes to the caller's list are not seen here.
     */
    private List<SortModel> items = new ArrayList<SortModel>();

    public MemberListAdapter2(Context context) {
        this.context = context;
    }

    public final void setData(List<SortModel> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    @Override
    public final int getSectionForPosition(int position) {
        // The char widens to its int code, e.g. 'B' gives 66; an empty sort letter throws
        // StringIndexOutOfBoundsException.
        return items.get(position).getSortLetter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public final int getPositionForSection(int sectionIndex) {
        // Linear scan from the top on every call, so each getView call walks the list. A row whose
        // sort letter starts lower-case gets -1 here, because only the scanned letter is
        // upper-cased, so it never shows a header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortModel model = items.get(position);
        MemberViewHolder holder;
        // Example: rows with letters A, A, B give section positions 0, 0, 2, so headers show on
        // rows 0 and 2 only.
        int sectionPosition = getPositionForSection(getSectionForPosition(position));
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_vip_member_item, null);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.logoView = (ImageView) convertView.findViewById(R.id.memberLogo);
            holder.realNameView = (TextView) convertView.findViewById(R.id.memberRealName);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.memberNickName);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        if (position == sectionPosition) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(model.getSortLetter());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.realNameView.setText(model.getName());
        holder.nickNameView.setText("(" + model.getPhone() + ")");//昵称位置显示手机号
        String logoUrl = model.getPhotoUrl();
        holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2 loader = ImageLoader2.getInstance(this.context);
        loader.displayImage(holder.logoView, logoUrl, R.drawable.invite_reg_no_photo, 10);
        return convertView;

    }
}
