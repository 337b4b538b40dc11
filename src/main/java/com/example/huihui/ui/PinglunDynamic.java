/*
 * Shows one post, passed as a JSON string in the "dynamic" intent extra, as the header row of a
 * comment list. It then starts PraiseListLoader and LoadCommentDetailTask with the post's
 * DynamicID to fill the praise text and the comments. Tapping a comment opens CommentActionPopup
 * for it, and the tapped index is kept in selectedPosition.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.adapter.ImageGridAdapter;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinglunDynamic extends BaseActivity implements
		AdapterView.OnItemClickListener {

	Activity activity= this;
	static String TAG = "PinglunDynamic";
	private View headerView;

	private ImageGridAdapter picAdapter;

	private JSONObject dynamicJson;

	JSONArray commentArray = new JSONArray();
	PinglunListAdapter commentAdapter;// 评论列表适配器
	ListView listView;
	private GridView gridView;
	private ImageView ivLogo;
	private TextView nickText, typeText, dateText, contentText, otherNickText,
			otherContentText;
	TextView praiseText;
	
	
	String dynamicId,commentId,replyContent;
	View divider;
	JSONArray praiseArray = new JSONArray();
	String praiseNames;
	private CommentActionPopup commentPopup;// 评论操作弹出框
	ReportPopup actionCallback;

	ReplyInputPopup commentHolder;
	int selectedPosition;// 当前选中记录在集合中的位置

	/**
	 * Hides the keyboard only when some view has focus, because the window token comes from that
	 * focused view.
	 */
	public final void hideSoftInput() {
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null && this.getCurrentFocus() != null) {
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun_detail);
		initHomeButton();
		initBackButton();
		initTitleBar();
		// The post is inflated as a list header rather than placed above the list, so it scrolls
		// with the comments and takes position 0 in click callbacks.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.pinglun_detail_item, null);
		// 初始化
		ivLogo = (ImageView) headerView.findViewById(R.id.iv_logo);
		nickText = (TextView) headerView.findViewById(R.id.nick);
		typeText = (TextView) headerView.findViewById(R.id.type);
		dateText = (TextView) headerView.findViewById(R.id.date);
		contentText = (TextView) headerView.findViewById(R.id.content);
		otherNickText = (TextView) headerView.findViewById(R.id.otherNick);
		otherContentText = (TextView) headerView
				.findViewById(R.id.otherContent);
		praiseText = (TextView) headerView.findViewById(R.id.praise);
		gridView = (GridView) headerView.findViewById(R.id.listview_item_gridview);
		divider=(View)headerView.findViewById(R.id.view);

		listView = (ListView) findViewById(R.id.listView);
		listView.addHeaderView(headerView);
		// 初始化评论列表
		commentAdapter = new PinglunListAdapter(this, this, (byte) 0);
		listView.setAdapter(commentAdapter);

		listView.setOnItemClickListener(this);
		// 获取动态数据
		String dynamicStr = getIntent().getStringExtra("dynamic");
		// Any JSONException, such as a missing key, skips the rest of the header setup, including
		// reading dynamicId.
		try {

			dynamicJson = new JSONObject(dynamicStr);
			nickText.setText(dynamicJson.getString("NickName"));
			// The picture grid is hidden only when both the post's own picture list and the
			// forwarded picture list are empty.
			if (dynamicJson.getJSONArray("DynamicPicList").length()==0&&dynamicJson.getJSONArray("ForwardingDynPicList").length()==0) {
				gridView.setVisibility(View.GONE);
				}else{
			gridView.setVisibility(View.VISIBLE);
				}
			// An empty FormNickName marks an original post, shown as a share with its own text and
			// pictures. Otherwise the post is a forward: the author's text gets a trailing "|",
			// the original author and the ":"-prefixed original text are shown, and the grid uses
			// the forwarded pictures.
			if (dynamicJson.getString("FormNickName").equals("")) {
				typeText.setText("分享");
				otherNickText.setVisibility(View.GONE);
				otherContentText.setVisibility(View.GONE);
				contentText.setText(dynamicJson.getString("Contents"));
				// 绑定适配器
				picAdapter = new ImageGridAdapter(activity, dynamicJson.getJSONArray("DynamicPicList"), 1);
				if (picAdapter != null) {
					gridView.setAdapter(picAdapter);
				}
			} else {
				typeText.setText("转载");
				otherNickText.setVisibility(View.VISIBLE);
				otherContentText.setVisibility(View.VISIBLE);
				if (!dynamicJson.getString("Contents").equals("")) {
					contentText.setText(dynamicJson.getString("Contents") + "|");
				} else {
					contentText.setText("");
				}
				otherNickText.setText(dynamicJson.getString("FormNickName"));
				otherContentText.setText(":"
						+ dynamicJson.getString("ForwardingContents"));
				picAdapter = new ImageGridAdapter(activity, dynamicJson.getJSONArray("ForwardingDynPicList"), 1);
				if (picAdapter != null) {
					gridView.setAdapter(picAdapter);
				}
			}
			dateText.setText(dynamicJson.getString("CreateDate"));
			dynamicId=dynamicJson.getString("DynamicID");
			 ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
			String img = dynamicJson.getString("PhotoMidUrl");
			ImageLoader2.getInstance(activity).displayImage(ivLogo,img,
					R.drawable.invite_reg_no_photo);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		praiseText.setOnClickListener(new PraiseMembersClickListener(this));
		// Both loaders are keyed by the post id read from the JSON above.
		new PraiseListLoader(this, (byte) 0).execute(dynamicId);//加载点赞列表
		//获取 评论列表数据
		new LoadCommentDetailTask(this, (byte) 0).execute(new String[] { dynamicId });
	}
	
	
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		try {
		
		position=position-1;
		if (position < 0) {
			return;
		}
		selectedPosition=position;
		
			JSONObject json = (JSONObject) commentAdapter.getItem(position);
			// 点击评论动态逻辑
			String dynamicID = json.getString("DynamicID");
			String commentsId=json.getString("DynamicCommentsID");
			String replys=json.getString("Contents");
			String nickMemberID=json.getString("FromMemberID");
			String nickName=json.getString("NickName");
			
			
			
					// 弹出动态子动作的条目信息
					commentPopup = new CommentActionPopup(this, activity,
							dynamicID,commentsId,replys,nickMemberID,nickName);
					commentPopup.showAtLocation((View) findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
