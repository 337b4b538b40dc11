/*
 * Feeds a list of member posts held as a JSONArray that setDynamics replaces, appendDynamics
 * extends and clear empties, each followed by a list refresh. getView inflates friend_dynamic_item
 * once per recycled row and caches its views in a ViewHolder tag. It fills the row in one of three
 * layouts chosen by DynamicType: original posts with a picture grid, forwarded posts with the
 * source author and either a grid or a card, and any other type as a share card. It then shows up
 * to two comments, the source, praise state and avatar, and attaches fresh listeners that receive
 * this adapter.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.widget.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are package-visible, and each row listener is constructed with this adapter as its
 * first argument.
 */
public final class DynamicAdapter2 extends BaseAdapter implements View.OnClickListener {
    static String TAG = "OtherDynamicAdapter";
    /**
     * Overwritten on each bind that builds a picture grid; each row's GridView keeps its own
     * adapter, so this field only refers to the most recent one.
     */
    private ImageGridAdapter imageAdapter;
    int pageCount;
    int pageNumber;
    Activity activity;
    JSONArray dynamics;
    XListView listView;
    String selectedType;
    CommentPopupWindow callback;

    /**
     * Starts with an empty array so getCount returns 0 before any data arrives.
     */
    public DynamicAdapter2(Activity activity, XListView xLv) {
        this.dynamics = new JSONArray();
        this.activity = activity;
        this.listView = xLv;
    }

    public final void clear() {
        this.dynamics = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * Null leaves the current entries shown; otherwise the caller's array is kept by reference, so
     * a later appendDynamics adds to that same array.
     */
    public final void setDynamics(JSONArray data) {
        if (data != null) {
            this.dynamics = data;
            notifyDataSetChanged();
        }
    }


    /**
     * Copies each element of the page onto the end of the current array and refreshes once after
     * the loop, e.g. 10 entries plus a page of 5 gives 15 rows; null is ignored.
     */
    public final void appendDynamics(JSONArray data) throws JSONException {
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                this.dynamics.put(data.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.dynamics.length();
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position makes get throw, which is logged, so the method returns null.
        Object obj = null;
        try {
            obj = this.dynamics.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;
        try {
            // Fields below are read with getString or getJSONArray, which throw on a missing key,
            // so one absent key stops binding at that point and control jumps to the catch.
            JSONObject item = this.dynamics.getJSONObject(position);
            ViewHolder holder;
            // A view is inflated and its children looked up only when nothing is recycled; a
            // recycled view brings its holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.friend_dynamic_item, null);
                holder.avatar = (ImageView) retView.findViewById(R.id.iv_logo);
                holder.icon1 = (ImageView) retView.findViewById(R.id.ivLogo);
                holder.nickname = (TextView) retView.findViewById(R.id.nick);
                holder.type = (TextView) retView.findViewById(R.id.type);
                holder.date = (TextView) retView.findViewById(R.id.date);
                holder.content = (TextView) retView.findViewById(R.id.content);
                holder.distance = (TextView) retView.findViewById(R.id.otherNick);
                holder.tag = (TextView) retView.findViewById(R.id.otherContent);
                holder.commentText = (TextView) retView.findViewById(R.id.nickOne);
                holder.forwardText = (TextView) retView.findViewById(R.id.nickSec);
                holder.likeCount = (TextView) retView.findViewById(R.id.from);
                holder.praiseText = (TextView) retView.findViewById(R.id.cancel);
                holder.viewCount = (TextView) retView.findViewById(R.id.goodsName);
                holder.dateText = (TextView) retView.findViewById(R.id.goodsDetail);
                holder.picGrid = (GridView) retView.findViewById(R.id.listview_item_gridview);
                holder.icon2 = (ImageView) retView.findViewById(R.id.zan);
                holder.icon3 = (ImageView) retView.findViewById(R.id.share);
                holder.icon4 = (ImageView) retView.findViewById(R.id.pinglun);
                holder.moreButton = (Button) retView.findViewById(R.id.btnMore);
                holder.commentLayout = (LinearLayout) retView.findViewById(R.id.main);
                holder.praiseLayout = (LinearLayout) retView.findViewById(R.id.lv_huihuiShare);
                retView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nickname.setText(item.getString("NickName"));
            String formDynamicType = item.getString("FormDynamicType");
            String dynamicType = item.getString("DynamicType");
            String title = item.getString("FormTitle");
            if (item.getString("DynamicType").equals("OriginalDyn")) {
                holder.type.setText("发表了");
                holder.distance.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                holder.content.setText(item.getString("Contents"));
                holder.praiseLayout.setVisibility(View.GONE);
                // The grid is hidden when both the post's and the forwarded picture lists are
                // empty.
                if (item.getJSONArray("DynamicPicList").length() == 0
                        && item.getJSONArray("ForwardingDynPicList").length() == 0) {
                    holder.picGrid.setVisibility(View.GONE);
                } else {
                    holder.picGrid.setVisibility(View.VISIBLE);
                }
                // A new grid adapter is made on every bind, so a recycled row shows this item's
                // pictures rather than the previous one's.
                this.imageAdapter = new ImageGridAdapter(this.activity, item.getJSONArray("DynamicPicList"), 1);
                if (imageAdapter != null) {
                    holder.picGrid.setAdapter(imageAdapter);
                }
            } else if (item.getString("DynamicType").equals("ForwardingDyn")) {
                holder.type.setText("转发了");
                holder.distance.setVisibility(View.VISIBLE);
                holder.tag.setVisibility(View.VISIBLE);
                // A non-empty Contents gets a | separator, e.g. "nice" becomes "nice|"; an empty
                // one is cleared so a recycled row's text doesn't remain.
                if (!item.getString("Contents").equals("")) {
                    holder.content.setText(item.getString("Contents") + "|");
                } else {
                    holder.content.setText("");
                }
                holder.distance.setText(item.getString("FormNickName"));
                holder.tag.setText(":" + item.getString("ForwardingContents"));
                // With an empty FormTitle the forwarded pictures go in the grid and the card is
                // hidden; otherwise the card shows FormTitle and FormSubTitle and the grid is
                // hidden.
                if (title.equals("")) {
                    holder.praiseLayout.setVisibility(View.GONE);
                    holder.picGrid.setVisibility(View.VISIBLE);
                    this.imageAdapter = new ImageGridAdapter(this.activity, item.getJSONArray("ForwardingDynPicList"), 1);
                    if (imageAdapter != null) {
                        holder.picGrid.setAdapter(imageAdapter);
                    }
                } else {
                    holder.praiseLayout.setVisibility(View.VISIBLE);
                    holder.picGrid.setVisibility(View.GONE);
                    // The card uses the first forwarded picture; an empty ForwardingDynPicList
                    // shows the background colour.
                    JSONArray pics = item.getJSONArray("ForwardingDynPicList");
                    holder.icon1.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (pics.length() != 0) {
                        String imageUrl = pics.getJSONObject(0).getString("BigImgUrl");
                        ImageLoader2.getInstance(this.activity).displayImage(holder.icon1, imageUrl, R.color.bg_background);
                    } else {
                        holder.icon1.setImageResource(R.color.bg_background);
                    }
                    holder.viewCount.setText(item.getString("FormTitle"));
                    holder.dateText.setText(item.getString("FormSubTitle"));
                }
            } else {
                if (!item.getString("DynamicType").equals("SvcShare")
                        && !item.getString("DynamicType").equals("DianPingShare")) {
                    item.getString("DynamicType").equals("WebViewShare");
                }
                // every other dynamic type is shown as a share
                holder.type.setText("分享了");
                // Share types hide the extra text views and the grid and always show the card,
                // filled from this entry's own Title, SubTitle and DynamicPicList rather than the
                // Form fields used for forwards.
                holder.distance.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                holder.picGrid.setVisibility(View.GONE);
                holder.praiseLayout.setVisibility(View.VISIBLE);
                holder.content.setText(item.getString("Contents"));
                // The share card uses the first entry in DynamicPicList; an empty list shows the
                // background colour.
                JSONArray pics = item.getJSONArray("DynamicPicList");
                holder.icon1.setScaleType(ImageView.ScaleType.FIT_XY);
                if (pics.length() != 0) {
                    String imageUrl = pics.getJSONObject(0).getString("BigImgUrl");
                    ImageLoader2.getInstance(this.activity).displayImage(holder.icon1, imageUrl, R.color.bg_background);
                } else {
                    holder.icon1.setImageResource(R.color.bg_background);
                }
                holder.viewCount.setText(item.getString("Title"));
                holder.dateText.setText(item.getString("SubTitle"));
            }
            holder.date.setText(item.getString("CreateDate"));
            // Listeners are created anew on every bind so a recycled row never keeps the previous
            // item's listeners.
            holder.picGrid.setOnItemClickListener(new DynamicItemClickListener2(this, item));
            holder.praiseLayout.setOnClickListener(new ShareClickListener2(this, dynamicType, formDynamicType, item));
            // The last entry of DynamicComment goes in commentText and the one before it in
            // forwardText; with 5 comments, indices 4 and 3 are shown and the more button appears.
            JSONArray comments = item.getJSONArray("DynamicComment");
            if (comments == null || comments.length() == 0) {
                holder.commentText.setVisibility(View.GONE);
                holder.forwardText.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);
            } else if (comments.length() < 3) {
                holder.moreButton.setVisibility(View.GONE);
                if (comments.length() == 1) {
                    JSONObject commentJson = comments.getJSONObject(comments.length() - 1);
                    holder.commentText.setVisibility(View.VISIBLE);
                    holder.forwardText.setVisibility(View.GONE);
                    holder.commentText.setText(commentJson.getString("NickName") + ":" + commentJson.getString("Contents"));
                } else {
                    JSONObject prevComment = comments.getJSONObject(comments.length() - 1);
                    JSONObject currentComment = comments.getJSONObject(comments.length() - 2);
                    holder.commentText.setVisibility(View.VISIBLE);
                    holder.forwardText.setVisibility(View.VISIBLE);
                    holder.commentText.setText(prevComment.getString("NickName") + ":" + prevComment.getString("Contents"));
                    holder.forwardText.setText(currentComment.getString("NickName") + ":" + currentComment.getString("Contents"));
                }
            } else {
                // Three or more: both lines show the last two entries and the more button is made
                // visible.
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.commentText.setVisibility(View.VISIBLE);
                holder.forwardText.setVisibility(View.VISIBLE);
                JSONObject prevComment = comments.getJSONObject(comments.length() - 1);
                JSONObject currentComment = comments.getJSONObject(comments.length() - 2);
                holder.commentText.setText(prevComment.getString("NickName") + ":" + prevComment.getString("Contents"));
                holder.forwardText.setText(currentComment.getString("NickName") + ":" + currentComment.getString("Contents"));
            }
            holder.likeCount.setText("来自:" + item.getString("Source"));
            // IsPraise of "0" clears the praise label and any other value shows the cancel label;
            // the text is set either way so recycled rows don't keep it.
            if (item.getString("IsPraise").equals("0")) {
                holder.praiseText.setText("");
            } else {
                holder.praiseText.setText("取消");
            }
            holder.avatar.setScaleType(ImageView.ScaleType.FIT_XY);
            String avatarUrl = item.getString("PhotoMidUrl");
            ImageLoader2.getInstance(this.activity).displayImage(holder.avatar, avatarUrl, R.drawable.invite_reg_no_photo);
            String dynamicId = item.getString("DynamicID");
            String memberId = item.getString("MemberID");
            // The avatar, more, praise, forward and comment icons get listeners built from this
            // row's member id, position, item and dynamic id; the comment listener also receives
            // the comment array read above.
            holder.avatar.setOnClickListener(new FriendClickListener(this, memberId));
            holder.moreButton.setOnClickListener(new CommentClickListener(this, position));
            holder.icon2.setOnClickListener(new PraiseClickListener(this, position, dynamicId));
            holder.icon3.setOnClickListener(new ForwardClickListener(this, item));
            holder.icon4.setOnClickListener(new CommentPopupClickListener(this, position, comments, dynamicId));
            return retView;
        } catch (JSONException e) {
            // The error is logged and the view returned as far as it was bound; if the failure
            // comes before inflation on a fresh row, that is convertView, which is null.
            Log.e(TAG, "", e);
            return retView;
        }
    }

    @Override
    public final void onClick(View v) {
        // Sets the list's vertical scroll offset to the clicked view's top within its parent.
        this.listView.scrollTo(0, v.getTop());
    }
}
