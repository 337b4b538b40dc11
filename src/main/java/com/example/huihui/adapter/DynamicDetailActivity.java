/*
 * A list adapter that backs an XListView of dynamics, which are feed posts held as JSON objects in
 * one JSONArray. getView binds each row into a CommentHolder and picks one of three layouts by
 * DynamicType: OriginalDyn, ForwardingDyn, or any other value as a share card. It also shows the
 * newest two comments and attaches fresh click listeners for that row. Those listeners,
 * CommentPopup and PraiseTask reach back into the package-visible fields activity, listView,
 * dynamics, praisePosition, commentCount and popup. PraiseTask writes a row's toggled IsPraise
 * back into dynamics, so later binds show it.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.pic.DynamicDraft;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.widget.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DynamicDetailActivity extends BaseAdapter implements
		OnClickListener {
	/**
	 * Backing rows, indexed by list position by getCount, getItem, the listeners and PraiseTask.
	 * clear and setDynamics replace the reference; appendDynamics grows it in place.
	 */
	JSONArray dynamics;
	XListView listView;
	Activity activity;
	/**
	 * Reassigned on every bind that builds a grid, so it only refers to the adapter built most
	 * recently.
	 */
	private ImageGridAdapter imageAdapter;
	/**
	 * Position of the row last clicked for praise or comment. PraiseTask reads it after its
	 * request finishes to find the row to update.
	 */
	int praisePosition;
	/**
	 * Set by DynamicMoreClickListener to the row's comment count, capped at 3, before the comment
	 * popup opens.
	 */
	int commentCount;
	String commentContent;
	/**
	 * Replaced by each comment click with a new CommentPopup for that row's dynamic id.
	 */
	CommentPopup popup;

	static String TAG = "FriendDynamicAdapter";

	/**
	 * Starts with an empty array, so getCount is 0 until data is set or appended.
	 */
	public DynamicDetailActivity(Activity activity, XListView listView) {

		this.dynamics = new JSONArray();
		this.activity = activity;
		this.listView = listView;
	}

	public void clear() {
		this.dynamics = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * A null argument is ignored: the current rows stay and no refresh is sent. A non-null array
	 * is used directly as the backing store, not merged.
	 */
	public void setDynamics(JSONArray rows) {
		if (rows != null) {
			dynamics = rows;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Elements are appended one by one in their order. If rows.get throws part way through, the
	 * elements already appended stay and no refresh is sent.
	 */
	public void appendDynamics(JSONArray rows) throws JSONException {
		if (rows != null) {
			for (int i = 0; i < rows.length(); i++) {
				dynamics.put(rows.get(i));
			}
			this.notifyDataSetChanged();
		}
	}

	public int getCount() {
		return dynamics.length();
	}

	/**
	 * Logs and returns null for a bad position instead of throwing.
	 */
	public Object getItem(int position) {
		Object obj = null;
		try {
			obj = dynamics.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return obj;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {

		JSONObject goods;
		CommentHolder commentHolder;
		try {
			goods = dynamics.getJSONObject(position);
			// Inflation and findViewById happen only for a new row. A recycled view brings its
			// CommentHolder in the tag, so each branch below has to reset the visibility of every
			// widget it uses, or the previous row's state shows through.
			if (view == null) {
				commentHolder = new CommentHolder();

				view = LayoutInflater.from(viewGroup.getContext()).inflate(
						R.layout.friend_dynamic_item, null);
				commentHolder.avatar = (ImageView) view
						.findViewById(R.id.iv_logo);

				commentHolder.picOne = (ImageView) view
						.findViewById(R.id.ivLogo);
				commentHolder.nick = (TextView) view.findViewById(R.id.nick);
				commentHolder.time = (TextView) view.findViewById(R.id.type);
				commentHolder.text = (TextView) view.findViewById(R.id.date);
				commentHolder.floor = (TextView) view.findViewById(R.id.content);
				commentHolder.praiseCount = (TextView) view
						.findViewById(R.id.otherNick);
				commentHolder.replyCount = (TextView) view
						.findViewById(R.id.otherContent);

				commentHolder.nickOne = (TextView) view
						.findViewById(R.id.nickOne);
				commentHolder.nickSec = (TextView) view
						.findViewById(R.id.nickSec);
				commentHolder.likeCount = (TextView) view.findViewById(R.id.from);
				commentHolder.shareCount = (TextView) view
						.findViewById(R.id.cancel);
				commentHolder.location = (TextView) view
						.findViewById(R.id.goodsName);
				commentHolder.author = (TextView) view
						.findViewById(R.id.goodsDetail);
				commentHolder.imageGrid = (GridView) view
						.findViewById(R.id.listview_item_gridview);
				commentHolder.picTwo = (ImageView) view.findViewById(R.id.zan);
				commentHolder.picThree = (ImageView) view
						.findViewById(R.id.share);
				commentHolder.picFour = (ImageView) view
						.findViewById(R.id.pinglun);
				commentHolder.replyButton = (Button) view
						.findViewById(R.id.btnMore);
				commentHolder.replyLayout = (LinearLayout) view
						.findViewById(R.id.main);
				commentHolder.commentLayout = (LinearLayout) view
						.findViewById(R.id.lv_huihuiShare);
				view.setTag(commentHolder);
			} else {
				commentHolder = (CommentHolder) view.getTag();
			}

			commentHolder.nick.setText(goods.getString("NickName"));

			// These are read for every row, whatever its type. getString throws when a key is
			// missing, so even original posts must carry FormDynamicType and FormTitle.
			String formtype = goods.getString("FormDynamicType");
			String dynamictype = goods.getString("DynamicType");
			String formtitle = goods.getString("FormTitle");
			if (goods.getString("DynamicType").equals("OriginalDyn")) {
				// 单纯发表
				commentHolder.time.setText("发表了");
				commentHolder.praiseCount.setVisibility(View.GONE);
				commentHolder.replyCount.setVisibility(View.GONE);
				commentHolder.floor.setText(goods.getString("Contents"));
				commentHolder.commentLayout.setVisibility(View.GONE);
				JSONArray originalPicArray = goods
						.getJSONArray("DynamicPicList");
				JSONArray sharePicArray = goods
						.getJSONArray("ForwardingDynPicList");
				// The grid is shown when either picture list is non-empty and hidden only when
				// both are empty.
				if (originalPicArray.length() == 0
						&& sharePicArray.length() == 0) {
					commentHolder.imageGrid.setVisibility(View.GONE);
				} else {
					commentHolder.imageGrid.setVisibility(View.VISIBLE);
				}
				// The third ImageGridAdapter argument is 0 only for row 0 while DynamicDraft is in
				// mode 1 with at least one path. For example, mode 1 with two paths gives 0 at
				// position 0 and 1 at position 3; any other mode always gives 1.
				if (DynamicDraft.mode == 1) // 手机
				{
					if (DynamicDraft.paths.size() == 0 || position != 0)
						imageAdapter = new ImageGridAdapter(activity,
								goods.getJSONArray("DynamicPicList"), 1);
					else
						imageAdapter = new ImageGridAdapter(activity,
								goods.getJSONArray("DynamicPicList"), 0);
				} else {
					imageAdapter = new ImageGridAdapter(activity,
							goods.getJSONArray("DynamicPicList"), 1);
				}
				if (imageAdapter != null)
					commentHolder.imageGrid.setAdapter(imageAdapter);
			} else if (goods.getString("DynamicType").equals("ForwardingDyn")) {
				// 转发了
				commentHolder.time.setText("转发了");
				// A forward shows the forwarder's own text, then the original author's nick and,
				// after ":", the forwarded text in the two extra labels.
				commentHolder.praiseCount.setVisibility(View.VISIBLE);
				commentHolder.replyCount.setVisibility(View.VISIBLE);
				// The "|" separator is appended only when the forwarder wrote something; empty
				// contents leave the label blank.
				if (!goods.getString("Contents").equals(""))
					commentHolder.floor
							.setText(goods.getString("Contents") + "|");
				else
					commentHolder.floor.setText("");
				commentHolder.praiseCount.setText(goods
						.getString("FormNickName"));
				commentHolder.replyCount.setText(":"
						+ goods.getString("ForwardingContents"));
				// An empty FormTitle means the forwarded item was a picture post, shown as a grid
				// of ForwardingDynPicList. Otherwise the forwarded item is shown as a card.
				if (formtitle.equals("")) {
					// 图片分享
					commentHolder.commentLayout.setVisibility(View.GONE);
					commentHolder.imageGrid.setVisibility(View.VISIBLE);
					imageAdapter = new ImageGridAdapter(activity,
							goods.getJSONArray("ForwardingDynPicList"), 1);
					if (imageAdapter != null)
						commentHolder.imageGrid.setAdapter(imageAdapter);
				} else {
					// web分享或者商品分享
					commentHolder.commentLayout.setVisibility(View.VISIBLE);
					commentHolder.imageGrid.setVisibility(View.GONE);
					// optJSONObject(0) yields null for an empty picture list, so the card falls
					// back to the bg_background colour instead of throwing.
					JSONObject forwardPic = goods.getJSONArray(
							"ForwardingDynPicList").optJSONObject(0);
					String imageurl = forwardPic == null ? null : forwardPic
							.getString("BigImgUrl");
					commentHolder.picOne.setScaleType(ScaleType.FIT_XY);
					if (imageurl == null)
						commentHolder.picOne
								.setImageResource(R.color.bg_background);
					else
						ImageLoader2.getInstance(activity).displayImage(
								commentHolder.picOne, imageurl,
								R.color.bg_background);

					commentHolder.location.setText(goods.getString("FormTitle"));
					commentHolder.author.setText(goods
							.getString("FormSubTitle"));
				}
			} else {
				// 服务、点评或网页分享
				commentHolder.time.setText("分享了");
				// Any type other than the two above becomes a share card built from the row's own
				// Title, SubTitle and first DynamicPicList image.
				commentHolder.praiseCount.setVisibility(View.GONE);
				commentHolder.replyCount.setVisibility(View.GONE);
				commentHolder.imageGrid.setVisibility(View.GONE);
				commentHolder.commentLayout.setVisibility(View.VISIBLE);
				commentHolder.floor.setText(goods.getString("Contents"));
				JSONObject dynamicPic = goods.getJSONArray("DynamicPicList")
						.optJSONObject(0);
				String imageurl = dynamicPic == null ? null : dynamicPic
						.getString("BigImgUrl");
				commentHolder.picOne.setScaleType(ScaleType.FIT_XY);
				if (imageurl == null)
					commentHolder.picOne.setImageResource(R.color.bg_background);
				else
					ImageLoader2.getInstance(activity).displayImage(commentHolder.picOne,
							imageurl, R.color.bg_background);
				commentHolder.location.setText(goods.getString("Title"));
				commentHolder.author.setText(goods.getString("SubTitle"));
			}
			// CreateDate is shown as received, with no formatting.
			commentHolder.text.setText(goods.getString("CreateDate"));

			// 点击九宫格大图
			OnItemClickListener dynamicItemClickListener = new DynamicItemClickListener(
					this, goods);
			// Every listener is built anew on each bind and captures this row's JSON or position,
			// so a recycled view never keeps the previous row's handlers.
			commentHolder.imageGrid
					.setOnItemClickListener(dynamicItemClickListener);

			// 商品分享界面
			OnClickListener dynamicShareClickListener = new DynamicShareClickListener(
					this, dynamictype, formtype, goods);
			commentHolder.commentLayout
					.setOnClickListener(dynamicShareClickListener);

			// 处理评论
			JSONArray commentArray = goods.getJSONArray("DynamicComment");
			// Comments are taken from the end of the array, newest last: nickOne gets the last one
			// and nickSec the one before it. For example, 4 comments show indices 3 and 2 and also
			// reveal the more button; 1 comment shows only index 0 in nickOne.
			if (commentArray == null || commentArray.length() == 0) {
				commentHolder.nickOne.setVisibility(View.GONE);
				commentHolder.nickSec.setVisibility(View.GONE);
				commentHolder.replyButton.setVisibility(View.GONE);
			} else if (commentArray.length() < 3) {
				// 最多显示2条
				commentHolder.replyButton.setVisibility(View.GONE);

				if (commentArray.length() == 1) {
					JSONObject comment = commentArray
							.getJSONObject(commentArray.length() - 1);
					commentHolder.nickOne.setVisibility(View.VISIBLE);
					commentHolder.nickSec.setVisibility(View.GONE);
					commentHolder.nickOne.setText(comment.getString("NickName")
							+ ":" + comment.getString("Contents"));
				} else {
					JSONObject comment = commentArray
							.getJSONObject(commentArray.length() - 1);
					JSONObject commentsec = commentArray
							.getJSONObject(commentArray.length() - 2);
					commentHolder.nickOne.setVisibility(View.VISIBLE);
					commentHolder.nickSec.setVisibility(View.VISIBLE);
					commentHolder.nickOne.setText(comment.getString("NickName")
							+ ":" + comment.getString("Contents"));
					commentHolder.nickSec.setText(commentsec
							.getString("NickName")
							+ ":"
							+ commentsec.getString("Contents"));
				}
			} else {
				commentHolder.replyButton.setVisibility(View.VISIBLE);
				// 多余2条则显示show more
				JSONObject comment = commentArray.getJSONObject(commentArray
						.length() - 1);
				JSONObject commentsec = commentArray.getJSONObject(commentArray
						.length() - 2);

				commentHolder.nickOne.setVisibility(View.VISIBLE);
				commentHolder.nickSec.setVisibility(View.VISIBLE);
				commentHolder.nickOne.setText(comment.getString("NickName")
						+ ":" + comment.getString("Contents"));
				commentHolder.nickSec.setText(commentsec.getString("NickName")
						+ ":" + commentsec.getString("Contents"));
			}

			commentHolder.likeCount.setText("来自:" + goods.getString("Source"));
			// IsPraise "0" leaves the praise label empty, and any other value shows 取消. PraiseTask
			// toggles this same label and value after a successful request.
			if (goods.getString("IsPraise").equals("0"))
				commentHolder.shareCount.setText("");
			else
				commentHolder.shareCount.setText("取消");

			// The avatar image is loaded through ImageLoader2, with bg_background as the
			// placeholder.
			commentHolder.avatar.setScaleType(ScaleType.FIT_XY);
			String userBigLogoUrl = goods.getString("PhotoMidUrl");
			ImageLoader2.getInstance(activity).displayImage(commentHolder.avatar,
					userBigLogoUrl, R.color.bg_background);

			final String memberId = goods.getString("MemberID");

			// 点击头像
			OnClickListener dynamicAvatarClickListener = new DynamicAvatarClickListener(
					this, memberId);
			commentHolder.avatar
					.setOnClickListener(dynamicAvatarClickListener);

			// 点击回复
			final String dynamicId = goods.getString("DynamicID");
			// The comment array is passed to DynamicMoreClickListener so it can count the existing
			// comments.
			final JSONArray tag = commentArray;
			OnClickListener dynamicCommentClickListener = new DynamicCommentClickListener(
					this, position);
			// The more button opens the full comment screen for this position.
			commentHolder.replyButton
					.setOnClickListener(dynamicCommentClickListener);
			// 点击赞
			OnClickListener dynamicPraiseClickListener = new DynamicPraiseClickListener(
					this, position, dynamicId);
			// The praise listener records this position in praisePosition before starting
			// PraiseTask.
			commentHolder.picTwo.setOnClickListener(dynamicPraiseClickListener);
			// 点击分享
			OnClickListener dynamicForwardClickListener = new DynamicForwardClickListener(
					this, goods);
			commentHolder.picThree
					.setOnClickListener(dynamicForwardClickListener);
			// 点击评论
			OnClickListener dynamicMoreClickListener = new DynamicMoreClickListener(
					this, position, tag, dynamicId);
			// The comment icon opens a popup for posting on this dynamic id.
			commentHolder.picFour.setOnClickListener(dynamicMoreClickListener);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return view;
	}

	/**
	 * Scrolls the list's content by the clicked view's top offset within its parent.
	 */
	public void onClick(View v) {
		listView.scrollTo(0, v.getTop());
	}

}
