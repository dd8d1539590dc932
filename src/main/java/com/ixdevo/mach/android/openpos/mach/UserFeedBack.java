/*
 * Shows a feedback conversation between the operator and the service, built from two local SQLite
 * tables and extended by server replies. The user's own sent messages come from "user_feedback",
 * and each is shown followed by a canned auto-reply. Answer records come from "company_anwer" and
 * are listed after all sent messages. Sending and querying both run on a CommunicationThread, and
 * handleCommand routes each ApiResult back by its tag ("userFeedBack" or "queryUserFeedBack"). The
 * lastTime field carries the newest known answer time between loadAnswers, the query request and
 * handleQueryResult, and a preference under lastTimeKey keeps it across visits.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.DB.CompanyAnswerDbHelper;
import com.ixdevo.mach.android.DB.FeedbackDbHelper;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.UserFeedBackListBean;
import com.ixdevo.mach.android.openpos.bean.UserFeedBackListItemBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.XListView;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserFeedBack extends MyActivity implements XListView.XListViewListener {

	/**
	 * Suffixes appended to the operator's job number to form per-operator preference keys; for job
	 * number 007 the last-time key becomes "007_lastTime".
	 */
	private static String askSuffix = "_userask";
	private static String lastTimeSuffix = "_lastTime";
	private static String answerSuffix = "_answer";
	private TopBar topBar;
	private FeedBackAdapter adapter;
	private String askKey;
	private String answerKey;
	private Button sendButton;
	private EditText contentEdit;
	private String content;
	private UserFeedBackListBean listBean;
	private String lastRecordId = "";
	/**
	 * Expected page size; handleQueryResult compares each result count with it to decide whether
	 * more data exists.
	 */
	private int pageCount = 10;
	private XListView listView;
	private ArrayList<FeedBackItem> items = new ArrayList<UserFeedBack.FeedBackItem>();
	/**
	 * Once set to true it is never cleared in this class, so later load-more requests are not
	 * sent.
	 */
	private boolean noMoreData = false;
	/**
	 * Shown after every sent message, both right after a successful send and when history is
	 * rebuilt from the local table, so both views look the same.
	 */
	private String autoReply = "谢谢您的反馈，我们会在最短的时间内回复您！";
	private String welcomeMessage = "您好！欢迎您使用刷宝。如果您在使用中有任何问题或建议，请您发消息给我们，我们会在最短的时间内回复您！";
	/**
	 * Sent as the query cursor. This default has no time part, so toMillis fails on it and returns
	 * -1, and the first valid answer time from the server replaces it.
	 */
	private String lastTime = "2009-01-01";
	private String lastTimeKey;

	/**
	 * Rebuilt by loadAnswers from the stored answer rows on each refresh.
	 */
	private ArrayList<String> askIds = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_dialog);
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new UserFeedBackTopBarListener(this));
		// Must be assigned before refreshLocalMessages, because loadAnswers reads and writes the
		// preference under this key.
		lastTimeKey = myApplication.getUserInfo().getJobNo() + lastTimeSuffix;
		listView  = (XListView) findViewById(R.id.xListView);
		if (adapter == null) {
			adapter = new FeedBackAdapter(this, items);
		}
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Fills the list from both local tables before any server reply arrives.
		refreshLocalMessages();
		listView.startLoadMore();
		sendButton = (Button) findViewById(R.id.buttonSend);
		sendButton.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.editTextContent);
		askKey = myApplication.getUserInfo().getJobNo() + askSuffix;
		answerKey = myApplication.getUserInfo().getJobNo() + answerSuffix;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSend:
			sendMessage();
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the soft keyboard, then checks the trimmed text. Empty or over-long text only shows a
	 * dialog; valid text is sent on a background thread and the outcome arrives in handleCommand.
	 */
	private void sendMessage() {
		View view = getCurrentFocus();
		if (view != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Stored in a field, so the success branch of handleCommand can save and display exactly
		// the text that was sent.
		content = contentEdit.getEditableText().toString().trim();
		if (content.length() == 0) {
			PosCommonUtils.showTitledDialog(this, getString(R.string.input_content_is_null));
			contentEdit.requestFocus();
		} else if (content.length() > 256) {
			PosCommonUtils.showTitledDialog(this, getString(R.string.input_content_is_to_long));
		} else {
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			CommunicationThread communicationThread = new CommunicationThread(device, this.commHandler,
					"userFeedBack", content);
			communicationThread.start();
		}
	}
	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("queryUserFeedBack")) {
			if (result.getCode() == 0) {
				handleQueryResult(result);
			} else {
				// Marks the load-more footer as failed so the user sees the query did not
				// complete.
				listView.setFooterFailHint(getString(R.string.xlistview_footer_hint_fail));
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		} else if (result.matchesTag("userFeedBack")) {
			if (result.getCode() == 0) {
				contentEdit.setText("");
				// The message is saved locally only after the server accepted it, then shown with
				// the auto-reply, and the list scrolls to the new last row.
				saveLocalMessage(content);
				items.add(new FeedBackItem(content, true));
				items.add(new FeedBackItem(autoReply, false));
				adapter.notifyDataSetChanged();
				listView.setSelection(items.size() - 1);
			} else {
				PosCommonUtils.showResponseErrorDialog(this, result);
			}
		}
	}

	/**
	 * Inserts one row per sent message; "message" is passed as the null-column hint required by
	 * SQLiteDatabase.insert.
	 */
	public void saveLocalMessage(String message) {
		FeedbackDbHelper dbHelper = new FeedbackDbHelper(_this.getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("message", message);
		db.insert("user_feedback", "message", values);
		db.close();
	}
	@Override
	public void onResume() {
		super.onResume();
		refreshLocalMessages();
	}

	/**
	 * Returns null rather than an empty array when the table has no rows, and refreshLocalMessages
	 * checks for that. Rows come back in the order the query returns, since no ordering is
	 * requested.
	 */
	public String[] loadLocalMessages() {
		String[] messages = null;
		FeedbackDbHelper dbHelper = new FeedbackDbHelper(_this.getApplicationContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("user_feedback", null, null, null, null, null, null);
		int messageIndex = cursor.getColumnIndex("message");
		int size = cursor.getCount();
		if (size != 0) {
			messages = new String[size];
		} else {
			cursor.close();
			db.close();
			return null;
		}
		int k = 0;
		if (cursor.moveToFirst()) {
			do {
				messages[k] = cursor.getString(messageIndex);
				k++;
			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return messages;
	}
	/**
	 * Clears items first, so calling this again from onResume rebuilds the list instead of
	 * duplicating it. Each stored message becomes an ask row plus an auto-reply row, and answers
	 * are then appended after all of them.
	 */
	public void refreshLocalMessages() {
		items.clear();
		String[] messages = loadLocalMessages();
		if (messages != null) {
			for (int i=0; i<messages.length; i++) {
				items.add(new FeedBackItem(messages[i], true));
				items.add(new FeedBackItem(autoReply, false));
			}
			adapter.notifyDataSetChanged();
		}
		loadAnswers();
	}
	/**
	 * Copies one server answer into the local answer table so it reappears on the next visit
	 * without a query.
	 */
	public void saveAnswer(UserFeedBackListItemBean bean) {
		CompanyAnswerDbHelper dbHelper = new CompanyAnswerDbHelper(this._this.getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("askId", bean.getAsk_id());
		values.put("question", bean.getQuestion());
		values.put("answer", bean.getAnswer());
		values.put("createTime", bean.getCreate_time());
		db.insert("company_anwer", "askId", values);
		db.close();
	}
	/**
	 * Appends every stored answer to items and tracks the largest createTime, starting from the
	 * stored preference value. It saves that maximum back and turns it into lastTime for the next
	 * query.
	 */
	public ArrayList<UserFeedBackListItemBean> loadAnswers() {
		// -1 means no answer time is known yet; in that case lastTime keeps its default.
		long latestTime = this.settingsForNormal.getLong(this.lastTimeKey, -1);

		askIds.clear();
		ArrayList<UserFeedBackListItemBean> answers = new ArrayList<UserFeedBackListItemBean>();
		CompanyAnswerDbHelper dbHelper = new CompanyAnswerDbHelper(_this.getApplicationContext());
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("company_anwer", null, null, null, null, null, null);
		int askIdIndex = cursor.getColumnIndex("askId");
		int questionIndex = cursor.getColumnIndex("question");
		int answerIndex = cursor.getColumnIndex("answer");
		int createTimeIndex = cursor.getColumnIndex("createTime");
		if (cursor.moveToFirst()) {
			do {
				UserFeedBackListItemBean item = new UserFeedBackListItemBean();
				item.setAsk_id(cursor.getString(askIdIndex));
				item.setQuestion(cursor.getString(questionIndex));
				item.setAnswer(cursor.getString(answerIndex));
				item.setCreate_time(cursor.getString(createTimeIndex));
				answers.add(item);
				askIds.add(item.getAsk_id());
				FeedBackItem item2 = new FeedBackItem();
				item2.isAsk = false;
				item2.question = item.getQuestion();
				item2.createTime = item.getCreate_time();
				item2.askId = item.getAsk_id();
				item2.answer = item.getAnswer();
				items.add(item2);
				// toMillis yields -1 for an unparsable time, which can never raise the maximum.
				long time = toMillis(item.getCreate_time());
				if (latestTime < time) {
					latestTime = time;
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		this.settingsForNormal.edit().putLong(lastTimeKey, latestTime).commit();
		// Example: a stored value equal to "2014-03-05 10:20:30" in milliseconds is formatted back
		// into that same string and becomes the query's lastTime.
		if (latestTime != -1) {
			Date date = new Date();
			date.setTime(latestTime);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.lastTime = format.format(date);
		}
		// With no messages and no answers, a single welcome row is shown and the footer hint is
		// blanked.
		if (items.size() == 0) {
			items.add(new FeedBackItem(welcomeMessage, false));
			adapter.notifyDataSetChanged();
			listView.setFooterReadyHint("");
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(items.size() - 1);
		return answers;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone and returns epoch milliseconds, or -1
	 * when parsing fails, for example on a date with no time part.
	 */
	private long toMillis(String time) {
		long createTime;
		 try {
			 Calendar calendar = Calendar.getInstance();
			 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 Date date = dateFormat.parse(time);
			 calendar.setTime(date);
			 createTime = calendar.getTimeInMillis();
		} catch(Exception e) {
			e.printStackTrace();
			createTime = -1;
		}
		 return createTime;
	}
	/**
	 * The query sends only lastTime, so the server is asked for answers newer than the latest one
	 * known.
	 */
	private void requestFeedBackList() {
		MachInfo mInfo = myApplication.getUserInfo();

		String mach_id = mInfo.getUserName();
		String operator_name = mInfo.getJobNo();
		String operator_passwd = mInfo.getPasswordHash();
		String terminal_id = mInfo.getUserId();
		// The post string is built but not sent; the request only carries the last time.
		String post_str = "card_id=" + (String) myApplication.objectCache.get("cardId")
				+ "&last_record_id=" + lastRecordId
				+ "&mach_id=" + mach_id
				+ "&operator_name=" + operator_name
				+ "&operator_passwd=" + operator_passwd
				+ "&out_record_count=" + pageCount
				+ "&terminal_id=" + terminal_id;
		CommunicationThread communicationThread = new CommunicationThread(device, this.commHandler,
				"queryUserFeedBack", lastTime);
		communicationThread.start();
	}
	@Override
	public void onRefresh() {
		Log.d("listview", "fresh");
	}

	@Override
	public void onLoadMore() {
		if (noMoreData) {
			listView.setFooterReadyHint("");
		} else {
			listView.setFooterLoadingHint(getString(R.string.xlistview_footer_hint_loading));
			requestFeedBackList();
		}
	}
	/**
	 * Either a plain text row (the user's message, the auto-reply or the welcome text) or, when
	 * built with the no-argument constructor, an answer record whose text stays null and whose
	 * question, answer and time fields are set.
	 */
	class FeedBackItem {
		String text;
		boolean isAsk;
		String question;
		String answer;
		String createTime;
		String askId;
		FeedBackItem(String text, boolean isAsk) {
			this.text = text;
			this.isAsk = isAsk;
		}
		FeedBackItem() {
		}
	}

	/**
	 * Appends each returned answer to the list, saves it locally and advances lastTime. It then
	 * sets the footer hints and decides whether paging has ended.
	 */
	public void handleQueryResult(ApiResult result) {
		int resultCount = 0;
		listBean = (UserFeedBackListBean)result.getModel();
		if (listBean != null && listBean.getQuery_result() != null) {
			List<UserFeedBackListItemBean> items1 = listBean.getQuery_result();
			if (items1 == null) {
				return;
			}
			resultCount = items1.size();
			for (int i=0;i<resultCount; i++) {
				UserFeedBackListItemBean item = items1.get(i);
				FeedBackItem item2 = new FeedBackItem();
				item2.isAsk = false;
				item2.question = item.getQuestion();
				item2.createTime = item.getCreate_time();
				item2.askId = item.getAsk_id();
				item2.answer = item.getAnswer();
			    saveAnswer(item);
				items.add(item2);
				long time = toMillis(item.getCreate_time());
				// Example: with lastTime at its default, toMillis(lastTime) is -1, so the first
				// valid time such as "2014-03-05 10:20:30" replaces it; later items replace it
				// only if they are newer.
				if (time != -1 && time > toMillis(lastTime)) {
					lastTime = item.getCreate_time();
				}
			}
		}
		if (items.size() != 0) {
			adapter.notifyDataSetChanged();
		}
		listView.setFooterNormalHint(getString(R.string.xlistview_footer_hint_normal));
		// Example: with pageCount 10, a reply holding 4 answers (or none) marks the end of data,
		// and only exactly 10 allows another load.
		if (resultCount != this.pageCount) {
			this.noMoreData = true;
		}
		if (noMoreData) {
			listView.setFooterReadyHint("");
		}
		if (items.size() == 0) {
			items.add(new FeedBackItem(welcomeMessage, false));
			adapter.notifyDataSetChanged();
			listView.setFooterReadyHint("");
		}
	}
	/**
	 * Works directly on the activity's items list, so changes made there appear after
	 * notifyDataSetChanged.
	 */
	public class FeedBackAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<FeedBackItem> items;
		private String replyPrefix = "回复我的反馈:";
		public FeedBackAdapter(Context context, ArrayList<FeedBackItem> items) {
			this.items = items;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			FeedBackItem item = items.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.question_dialog_item, null);
				holder.answerText = (TextView) convertView.findViewById(R.id.textViewAnsContent);
				holder.answerText2 = (TextView) convertView.findViewById(R.id.textViewAnsContent2);
				holder.askText = (TextView) convertView.findViewById(R.id.textViewAskContent);
				holder.line = convertView.findViewById(R.id.line);
				holder.answerLayout = (RelativeLayout) convertView.findViewById(R.id.answer);
				holder.askLayout = (RelativeLayout) convertView.findViewById(R.id.ask);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every branch sets the visibility of each view it uses, because a recycled row may
			// still hold the layout of a different item type.
			if (item.isAsk) {
				holder.answerLayout.setVisibility(View.GONE);
				holder.askLayout.setVisibility(View.VISIBLE);
				holder.askText.setText(item.text);
			} else {
				holder.answerLayout.setVisibility(View.VISIBLE);
				holder.askLayout.setVisibility(View.GONE);
				// A null or empty text marks an answer record, shown as the original question plus
				// the answer after replyPrefix; any other text is shown alone.
				if (item.text == null || item.text.equals("")) {
					holder.line.setVisibility(View.VISIBLE);
					holder.answerText.setVisibility(View.VISIBLE);
					holder.answerText2.setVisibility(View.VISIBLE);
					holder.answerText.setText(item.question);
					holder.answerText2.setText(replyPrefix + item.answer);
				} else {
					holder.answerText.setVisibility(View.VISIBLE);
					holder.line.setVisibility(View.GONE);
					holder.answerText2.setVisibility(View.GONE);
					holder.answerText.setText(item.text);
				}
				
			}
			return convertView;
		}
		class ViewHolder {
			View line;
			TextView askText;
			TextView answerText2;
			TextView answerText;
			RelativeLayout answerLayout;
			RelativeLayout askLayout;
		}
	}

}
