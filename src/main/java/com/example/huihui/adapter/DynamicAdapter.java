/*
 * Shows a member's own feed of dynamics from a JSONArray, with getView building each row by
 * DynamicType. OriginalDyn rows get a picture grid, and ForwardingDyn rows show the source author
 * plus either pictures or a shared-item card. Every other type gets a share card. Rows also show
 * up to two comments and a delete label, while the zan, comment and share icons are hidden.
 * Deleting runs through DeleteClickListener, confirmDelete, DeleteConfirmListener and
 * DeleteDynamicTask, which share this adapter's activity, items and position fields. Picture taps
 * go to DynamicItemClickListener and card taps to ShareClickListener.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Package-visible so the listener and task classes log under the same tag.
     */
    static String TAG = "MyDynamicAdapter";
    Activity activity;
    /**
     * Index of the row whose delete label was last tapped; DeleteClickListener writes it, and
     * DeleteDynamicTask reads it to drop that index once the server confirms.
     */
    int position;

    /**
     * Replaced whole by setItems, clear and DeleteDynamicTask, and extended in place by
     * appendItems; package access lets the task swap it.
     */
    JSONArray items = new JSONArray();

    /**
     * Holds only the grid adapter created for the most recently bound row; each row's grid keeps
     * its own reference through setAdapter.
     */
    private ImageGridAdapter pictureAdapter;

    public DynamicAdapter(Activity activity) {
        this.activity = activity;
    }


    public final void clear() {
        this.items = new JSONArray();
        this.notifyDataSetChanged();
    }

    /**
     * 确认是否需要删除
     *
     * @param dynamicID 动态ID
     */
    public final void confirmDelete(String dynamicID) {
        // The dialog is built on the activity passed to the constructor. The id travels into
        // DeleteConfirmListener, while the row index was already stored by DeleteClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage("您确定要删除此动态？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DeleteConfirmListener(this, dynamicID));
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.create().show();
    }

    /**
     * Keeps the caller's array itself as the backing data rather than copying its elements as
     * appendItems does; null is ignored.
     */
    public final void setItems(JSONArray items) {
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Puts each element of result onto the end of the current array in order, then refreshes once;
     * a null result does nothing, and an empty one still triggers a refresh.
     */
    public final void appendItems(JSONArray result) throws JSONException {
        if (result != null) {
            for (int i = 0; i < result.length(); i++) {
                this.items.put(result.get(i));
            }
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.length();
    }

    @Override
    public final Object getItem(int position) {
        try {
            return this.items.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        try {
            // The row's object is read before any view work, so a non-object entry or a missing
            // key anywhere below jumps to the catch, which returns convertView as it was passed
            // in.
            final JSONObject dynamic = this.items.getJSONObject(position);

            final DynamicViewHolder holder;
            // Views are looked up once per inflated row and kept in a DynamicViewHolder in the
            // tag; recycled rows skip the lookups, so each branch below has to set visibility
            // explicitly for every view it relies on.
            if (convertView == null) {
                holder = new DynamicViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_dynamic_item, null);
                holder.logoView = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.nickView = (TextView) convertView.findViewById(R.id.nick);
                holder.typeView = (TextView) convertView.findViewById(R.id.type);
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                holder.contentView = (TextView) convertView.findViewById(R.id.content);
                holder.otherNickView = (TextView) convertView.findViewById(R.id.otherNick);
                holder.otherContentView = (TextView) convertView.findViewById(R.id.otherContent);
                holder.commentOneView = (TextView) convertView.findViewById(R.id.nickOne);
                holder.commentTwoView = (TextView) convertView.findViewById(R.id.nickSec);
                holder.deleteView = (TextView) convertView.findViewById(R.id.from);
                holder.cancelView = (TextView) convertView.findViewById(R.id.cancel);
                holder.picGrid = (GridView) convertView.findViewById(R.id.listview_item_gridview);
                holder.zanView = (ImageView) convertView.findViewById(R.id.zan);
                holder.shareView = (ImageView) convertView.findViewById(R.id.share);
                holder.commentIconView = (ImageView) convertView.findViewById(R.id.pinglun);
                holder.moreButton = (Button) convertView.findViewById(R.id.btnMore);

                holder.goodsNameView = (TextView) convertView.findViewById(R.id.goodsName);
                holder.goodsDetailView = (TextView) convertView.findViewById(R.id.goodsDetail);
                holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.lv_huihuiShare);
                holder.goodsLogoView = (ImageView) convertView.findViewById(R.id.ivLogo);

                convertView.setTag(holder);
            } else {
                holder = (DynamicViewHolder) convertView.getTag();
            }
            holder.nickView.setText(dynamic.getString("NickName"));

            // Both type strings and the title are read up front: the types go to
            // ShareClickListener below, and FormTitle decides between grid and card for forwarded
            // entries.
            String dynamicType = dynamic.getString("FormDynamicType");
            String dynamicType2 = dynamic.getString("DynamicType");
            String fromTitle = dynamic.getString("FormTitle");

            // OriginalDyn: own text, no source author, no card; the grid is shown if either
            // picture list is non-empty but is filled from DynamicPicList only.
            if (dynamic.getString("DynamicType").equals("OriginalDyn")) {
                holder.typeView.setText("发表了");
                holder.otherNickView.setVisibility(View.GONE);
                holder.otherContentView.setVisibility(View.GONE);
                holder.contentView.setText(dynamic.getString("Contents"));
                holder.shareLayout.setVisibility(View.GONE);
                if (dynamic.getJSONArray("DynamicPicList").length() != 0 || dynamic.getJSONArray("ForwardingDynPicList").length() != 0) {
                    holder.picGrid.setVisibility(View.VISIBLE);
                } else {
                    holder.picGrid.setVisibility(View.GONE);
                }
                JSONArray picsUrl = dynamic.getJSONArray("DynamicPicList");
                this.pictureAdapter = new ImageGridAdapter(this.activity, picsUrl, 1);
                if (this.pictureAdapter != null) {
                    holder.picGrid.setAdapter(this.pictureAdapter);
                }
            } else if (dynamic.getString("DynamicType").equals("ForwardingDyn")) {
                holder.typeView.setText("转发了");
                holder.otherNickView.setVisibility(View.VISIBLE);
                holder.otherContentView.setVisibility(View.VISIBLE);
                if (!dynamic.getString("Contents").equals("")) {
                    holder.contentView.setText(dynamic.getString("Contents") + "|");
                } else {
                    holder.contentView.setText("");
                }
                holder.otherNickView.setText(dynamic.getString("FormNickName"));
                holder.otherContentView.setText(":" + dynamic.getString("ForwardingContents"));
                // An empty FormTitle shows the forwarded pictures in the grid; a non-empty one
                // hides the grid and fills the card from the first forwarded picture, FormTitle
                // and FormSubTitle.
                if(fromTitle.equals("")){
                    holder.shareLayout.setVisibility(View.GONE);
                    holder.picGrid.setVisibility(View.VISIBLE);
                    JSONArray picsUrl = dynamic.getJSONArray("ForwardingDynPicList");
                    this.pictureAdapter = new ImageGridAdapter(this.activity, picsUrl, 1);
                    if (this.pictureAdapter != null) {
                        holder.picGrid.setAdapter(this.pictureAdapter);
                    }
                }else{
                    holder.shareLayout.setVisibility(View.VISIBLE);
                    holder.picGrid.setVisibility(View.GONE);
                    JSONArray picsUrl = dynamic.getJSONArray("ForwardingDynPicList");
                    holder.goodsLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Only the first picture's BigImgUrl is used for the card; with no pictures,
                    // the card logo is set to the background colour resource.
                    if (picsUrl.length() != 0) {
                        String detailLogo = picsUrl.getJSONObject(0).getString("BigImgUrl");
                        ImageLoader2.getInstance(this.activity).displayImage(holder.goodsLogoView, detailLogo, R.color.bg_background);
                    } else {
                        holder.goodsLogoView.setImageResource(R.color.bg_background);
                    }
                    String goodsName = dynamic.getString("FormTitle");
                    String goodsDetail = dynamic.getString("FormSubTitle");
                    holder.goodsNameView.setText(goodsName);
                    holder.goodsDetailView.setText(goodsDetail);

                }
            } else {
                // 其余类型均按分享处理
                holder.typeView.setText("分享了");
                // Here the card uses the entry's own Title, SubTitle and first DynamicPicList
                // picture rather than the Form fields, and the grid stays hidden.
                holder.otherNickView.setVisibility(View.GONE);
                holder.otherContentView.setVisibility(View.GONE);
                holder.picGrid.setVisibility(View.GONE);
                holder.shareLayout.setVisibility(View.VISIBLE);

                holder.contentView.setText(dynamic.getString("Contents"));
                JSONArray picsUrl = dynamic.getJSONArray("DynamicPicList");
                holder.goodsLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (picsUrl.length() != 0) {
                    String detailUrl = picsUrl.getJSONObject(0)
                            .getString("BigImgUrl");
                    ImageLoader2.getInstance(this.activity).displayImage(holder.goodsLogoView, detailUrl, R.color.bg_background);
                } else {
                    holder.goodsLogoView.setImageResource(R.color.bg_background);
                }
                String goodsName = dynamic.getString("Title");
                String goodsDetail = dynamic.getString("SubTitle");
                holder.goodsNameView.setText(goodsName);
                holder.goodsDetailView.setText(goodsDetail);
            }

            holder.dateView.setText(dynamic.getString("CreateDate"));
            JSONArray comments = dynamic.getJSONArray("DynamicComment");
            // The last element fills the first comment line and the second-to-last fills the
            // second: with 4 comments, indices 3 and 2 show and the more button appears; with 1
            // comment, only index 0 shows and the second line is hidden.
            if (comments != null && comments.length() != 0) {
                holder.commentOneView.setVisibility(View.VISIBLE);
                holder.commentTwoView.setVisibility(View.VISIBLE);

                //评论少于3条时隐藏“更多”按钮，显示最后一到两条评论
                if(comments.length()<3){
                    holder.moreButton.setVisibility(View.GONE);
                    if(comments.length()==1){
                        holder.commentTwoView.setVisibility(View.GONE);
                        JSONObject comment = comments.getJSONObject(comments.length()-1);
                        holder.commentOneView.setText(comment.getString("NickName")
                                + ":"
                                + comment.getString("Contents"));
                    }else{
                        JSONObject comment = comments.getJSONObject(comments.length()-1);
                        JSONObject comment2 = comments.getJSONObject(comments.length()-2);
                        holder.commentOneView.setText(comment.getString("NickName")
                                + ":"
                                + comment.getString("Contents"));
                        holder.commentTwoView.setText(comment2.getString("NickName")
                                + ":"
                                + comment2.getString("Contents"));
                    }
                }else{
                    holder.moreButton.setVisibility(View.VISIBLE);
                    JSONObject comment = comments.getJSONObject(comments.length()-1);
                    JSONObject comment2 = comments.getJSONObject(comments.length()-2);
                    holder.commentOneView.setText(comment.getString("NickName")
                            + ":"
                            + comment.getString("Contents"));
                    holder.commentTwoView.setText(comment2.getString("NickName")
                            + ":"
                            + comment2.getString("Contents"));
                }
            }else{
                holder.commentOneView.setVisibility(View.GONE);
                holder.commentTwoView.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);

            }

            // Every row gets the same action state on each bind: the from label becomes a 16sp
            // delete label, and the cancel, zan, comment and share views are hidden.
            holder.deleteView.setText("删除");
            holder.deleteView.setTextSize(16);
            holder.cancelView.setVisibility(View.GONE);
            holder.zanView.setVisibility(View.GONE);
            holder.commentIconView.setVisibility(View.GONE);
            holder.shareView.setVisibility(View.GONE);

            // The listener captures this row's position and DynamicID at bind time; a recycled row
            // gets a fresh listener on each bind.
            final String dynamicID = dynamic.getString("DynamicID");
            holder.deleteView.setOnClickListener(new DeleteClickListener(this, position, dynamicID));

            holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            String photoMidUrl = dynamic.getString("PhotoMidUrl");

            // Unlike the card images, the avatar load passes no placeholder argument.
            ImageLoader2.getInstance(this.activity).displayImage(holder.logoView,
                    photoMidUrl);

            // Both listeners hold the row's JSONObject itself and read its fields only when
            // tapped.
            final JSONObject finalForm =dynamic;
            AdapterView.OnItemClickListener onItemClickListener = new DynamicItemClickListener(this, finalForm);
            holder.picGrid.setOnItemClickListener(onItemClickListener);

            final String finalDynamicType = dynamicType;
            final String finalDynamicType2 = dynamicType2;
            // Arguments go as (DynamicType, FormDynamicType), so inside ShareClickListener type is
            // the entry's own type and type2 the forwarded one.
            View.OnClickListener onClickListener = new ShareClickListener(this, finalDynamicType2, finalDynamicType, finalForm);
            holder.shareLayout.setOnClickListener(onClickListener);
            return convertView;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            return convertView;
        }
    }

    @Override
    public final void onClick(View v) {

    }
}
