/*
 * List adapter that draws one comment row for each entry of the commentArray JSON array held by
 * the PinglunDynamic screen. It reads that array on every call, so the count and the rows follow
 * whatever the screen currently stores. Row views are reused through a tag that holds their child
 * views, and avatars load through ImageLoader2 with a placeholder.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds comment rows.
 */
final class PinglunListAdapter extends BaseAdapter {

    private Context context;
    final PinglunDynamic pinglunDynamic;

    private PinglunListAdapter(PinglunDynamic pinglunDynamic, Context context) {
        this.pinglunDynamic = pinglunDynamic;
        this.context = context;
    }

    PinglunListAdapter(PinglunDynamic pinglunDynamic, Context context, byte unused) {
        this(pinglunDynamic, context);
    }

    @Override
    public final int getCount() {
        return this.pinglunDynamic.commentArray.length();
    }

    /**
     * A bad index gives null instead of an exception, because the JSONException is caught and only
     * printed.
     */
    @Override
    public final Object getItem(int position) {
        Object item = null;

        try {
            item = this.pinglunDynamic.commentArray.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    /**
     * When a JSONException occurs, it is printed and the view is returned as it stands, with
     * whatever fields were already set before the failing key.
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        try {
            JSONObject object = this.pinglunDynamic.commentArray.getJSONObject(position);
            CommentViewHolder holder;
            if (view == null) {
                holder = new CommentViewHolder();
                // The view is inflated with a null parent, so the parent's layout parameters are
                // not applied to the row's root.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pinglun_item, null);
                holder.avatar = (ImageView) view.findViewById(R.id.iv_logo);
                holder.nameView = (TextView) view.findViewById(R.id.nick);
                // The holder names do not follow the ids. The binding below puts the "to" label in
                // timeView, the addressee nickname in contentView, the date in likeView and the
                // comment text in replyView.
                holder.timeView = (TextView) view.findViewById(R.id.to);
                holder.contentView = (TextView) view.findViewById(R.id.otherNick);
                holder.likeView = (TextView) view.findViewById(R.id.date);
                holder.replyView = (TextView) view.findViewById(R.id.content);
                view.setTag(holder);
            } else {
                holder = (CommentViewHolder) view.getTag();
            }

            holder.nameView.setText(object.getString("NickName"));
            // A ToMemberID of "0" marks a comment with no addressee. In that case the "to" label
            // is hidden and the name is cleared, which also resets a reused row that showed a
            // reply.
            if (object.getString("ToMemberID").equals("0")) {
                holder.timeView.setVisibility(View.GONE);
                holder.contentView.setText("");
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.contentView.setText(object.getString("ToNickName"));
            }

            holder.likeView.setText(object.getString("CreateTime"));
            holder.replyView.setText(object.getString("Contents"));
            holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = object.getString("PhotoMidUrl");
            // The invite_reg_no_photo drawable is passed as the placeholder for a row whose avatar
            // is not loaded yet.
            ImageLoader2.getInstance(this.pinglunDynamic.activity).displayImage(holder.avatar, imageUrl, R.drawable.invite_reg_no_photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }
}
