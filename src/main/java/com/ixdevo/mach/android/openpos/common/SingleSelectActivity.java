/*
 * Single-choice list screen for application-form fields. The callFrom extra chooses the title and
 * option array, and LINK_MAN_NO picks a row of the contact-relation tables. For several fields,
 * the current choice is read from the application's quickenLoansInfo and marked with a check.
 * saveMarry and saveSex turn an index into a numeric code, set the activity result, show a
 * blocking progress dialog and start a CommunicationThread tagged
 * doQuickenLoansSendCreditAndApply. handleCommand takes results with that tag and finishes on
 * success.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.JsonWrapper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleSelectActivity extends MyActivity {

	private TopBar topBar;
	private ListView listView;
	/**
	 * Indexed by linkManNo: row 0 has one option, row 1 has two and row 2 has five. A linkManNo
	 * outside 0 to 2 throws ArrayIndexOutOfBoundsException in initOptions.
	 */
	public final static String[][] linkManRelations = { { "配偶" },
			{ "父母", "成年子女" },
			{ "父母", "成年子女",
					"同事", "朋友",
					"其他亲属" } };
	/**
	 * Same indexing as linkManRelations, with rows of two, five and five options.
	 */
	public final static String[][] linkManRelationsExtended = { { "父母", "成年子女" },
			{ "父母", "成年子女",
					"同事", "朋友",
					"其他亲属" },
			{ "父母", "成年子女",
					"同事", "朋友",
					"其他亲属" } };
	/**
	 * Order matters: saveMarry sends index plus one as the marry code (index 3 sends 4), and
	 * initOptions checks the stored code minus one.
	 */
	public final static String[] maritalStatuses = { "已婚", "未婚",
			"其他", "离异" };
	/**
	 * saveSex maps index 0 to sex code 1 and index 1 to code 2.
	 */
	public final static String[] genders = { "男", "女" };
	public final static String[] loanTerms = { "一个月", "二个月",
			"三个月" };
	/**
	 * For the education, housing-loan, pay-way, social-security and fund lists, the stored string
	 * is parsed straight into the checked index, so a stored "2" checks the third option.
	 */
	public final static String[] educationLevels = { "小学", "初中",
			"高中", "大专", "本科",
			"硕士", "博士" };
	public final static String[] housingLoanStates = { "目前没有房贷", "房贷已达3个月以下",
			"房贷已达3-6个月", "房贷已达6个月以上" };
	public final static String[] payWays = { "银行代发", "现金发放",
			"部分银行代发，部分现金发放" };
	public final static String[] socialSecurityStates = { "单位购买6个月或以上", "单位购买6个月以下",
			"自己购买", "没有购买" };

	/**
	 * These are static, so values are shared across instances, and each onCreate overwrites both
	 * from the intent.
	 */
	public static int callFrom = 0;
	public static int linkManNo = 0;
	OptionAdapter optionAdapter;
	/**
	 * -1 marks no option, and OptionAdapter compares this value with each row position when
	 * binding.
	 */
	int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_select_activity);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new SingleSelectTopBarListener(this));

		// getExtras returns null when the intent carries no extras, so callers must pass them. A
		// missing key reads as 0.
		callFrom = getIntent().getExtras().getInt("callFrom");
		linkManNo = getIntent().getExtras().getInt("LINK_MAN_NO");

		initOptions();
	}

	private void initOptions() {
		listView = (ListView) findViewById(R.id.single_select_listView);
		// 联系人关系
		if (callFrom == 5) {
			topBar.setTitle("选择联系人关系");
			optionAdapter = new OptionAdapter(_this, linkManRelations[linkManNo]);
		}
		// 联系人关系
		else if (callFrom == 6) {
			topBar.setTitle("选择联系人关系");
			optionAdapter = new OptionAdapter(_this, linkManRelationsExtended[linkManNo]);
		}
		// 婚姻状态
		else if (callFrom == 7) {
			topBar.setTitle("选择婚姻状态");
			// Stored marry codes start at 1, so code 1 checks row 0. A code of 0 gives -1 and
			// checks nothing.
			selectedIndex = myApplication.getQuickenLoansInfo().getMarry() - 1;
			optionAdapter = new OptionAdapter(_this, maritalStatuses);
		}
		// 性别
		else if (callFrom == 8) {
			topBar.setTitle("选择性别");
			optionAdapter = new OptionAdapter(_this, genders);
		}
		// 借款期限
		else if (callFrom == 9) {
			topBar.setTitle("选择借款期限");
			optionAdapter = new OptionAdapter(_this, loanTerms);
		}
		// 学历
		else if (callFrom == 10) {
			topBar.setTitle("选择学历");
			// The stored text must be a decimal integer, or parseInt throws NumberFormatException.
			if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getEducation()))
				selectedIndex = Integer.parseInt(myApplication.getQuickenLoansInfo().getEducation());
			optionAdapter = new OptionAdapter(_this, educationLevels);
		}
		// 房贷情况
		else if (callFrom == 11) {
			topBar.setTitle("选择房贷情况");
			if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getHousingLoan()))
				selectedIndex = Integer.parseInt(myApplication.getQuickenLoansInfo().getHousingLoan());
			optionAdapter = new OptionAdapter(_this, housingLoanStates);
		}
		// 发薪方式
		else if (callFrom == 12) {
			topBar.setTitle("选择发薪方式");
			if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getCompanyPayWay()))
				selectedIndex = Integer.parseInt(myApplication.getQuickenLoansInfo().getCompanyPayWay());
			optionAdapter = new OptionAdapter(_this, payWays);
		}
		// 社保缴纳情况
		else if (callFrom == 13) {
			topBar.setTitle("选择社保缴纳情况");
			if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getSocietySecurity()))
				selectedIndex = Integer.parseInt(myApplication.getQuickenLoansInfo().getSocietySecurity());
			optionAdapter = new OptionAdapter(_this, socialSecurityStates);

		}
		// 公积金情况
		else if (callFrom == 14) {
			topBar.setTitle("选择公积金缴纳情况");
			if (!TextUtils.isEmpty(myApplication.getQuickenLoansInfo().getFundDetails()))
				selectedIndex = Integer.parseInt(myApplication.getQuickenLoansInfo().getFundDetails());
			// Fund details reuse the social-security options.
			optionAdapter = new OptionAdapter(_this, socialSecurityStates);
		}
		// Only callFrom values 5 through 14 pick a list; any other value leaves optionAdapter
		// unset when it is attached here.
		listView.setAdapter(optionAdapter);
		listView.setOnItemClickListener(new SingleSelectItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Field initialisers run at construction, so both save handlers exist before any click can
	 * reach a save method.
	 */
	private Handler saveMarryHandler = new SaveMarryStatusHandler(this);

	/**
	 * Index 0 to 3 becomes marry code 1 to 4, with the matching status text under result code 100.
	 * Any other index sets no result and sends no request.
	 */
	final void saveMarry(int index) {
		try {
			Intent intent = new Intent();
			JSONObject jsonObject = new JSONObject();
			if (index == 0) {
				intent.putExtra("status", "已婚");
				jsonObject.put("marry", 1);
				// The result is set before the request is sent, so the caller sees the status on
				// finish whether or not the save succeeds.
				setResult(100, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveMarryHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 1, jsonObject.toString())).start();
			} else if (index == 1) {
				intent.putExtra("status", "未婚");
				jsonObject.put("marry", 2);
				setResult(100, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveMarryHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 1, jsonObject.toString())).start();
			} else if (index == 2) {
				intent.putExtra("status", "其他");
				jsonObject.put("marry", 3);
				setResult(100, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveMarryHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 1, jsonObject.toString())).start();
			} else if (index == 3) {
				intent.putExtra("status", "离异");
				jsonObject.put("marry", 4);
				setResult(100, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveMarryHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 1, jsonObject.toString())).start();
			}
		} catch (JSONException e) {
			System.out.println("json数据组装失败");
			PosCommonUtils.showTitledDialog(_this, "数据生成失败，请重试!");
			e.printStackTrace();
		}
	}

	/**
	 * Unlike saveMarry, this updates the local quickenLoansInfo sex before the request and uses
	 * result code 105. A JSONException is only printed, with no dialog.
	 */
	final void saveSex(int index) {
		try {
			Intent intent = new Intent();
			JSONObject jsonObject = new JSONObject();
			if (index == 0) {
				intent.putExtra("status", "男");
				myApplication.getQuickenLoansInfo().setSex(1);
				jsonObject.put("sex", 1);
				setResult(105, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveSexHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 2, jsonObject.toString())).start();
			} else if (index == 1) {
				intent.putExtra("status", "女");
				myApplication.getQuickenLoansInfo().setSex(2);
				jsonObject.put("sex", 2);
				setResult(105, intent);
				PosCommonUtils.showNonCancelableProgress(_this, "提示", "正在保存，请稍后...");

				(new CommunicationThread(device, saveSexHandler, "doQuickenLoansSendCreditAndApply", myApplication.getUserInfo().getUserId(), myApplication.getUserInfo().getSessionId(), 2, jsonObject.toString())).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private Handler saveSexHandler = new SexSaveHandler(this);

	@Override
	public void handleCommand(ApiResult apiResult) {
		try {
			// Both save methods start their threads with this tag. A success response must contain
			// data.marry; otherwise getInt throws JSONException and the failure dialog shows
			// instead of finishing.
			if (apiResult.matchesTag("doQuickenLoansSendCreditAndApply")) {
				// The dialog is dismissed before any branch, so every outcome, including an empty
				// response, unblocks the screen.
				PosCommonUtils.dismissProgressDialog();
				if (apiResult.getRawResponse() != null && !apiResult.getRawResponse().equals("")) {
					JsonWrapper jr = new JsonWrapper(apiResult.getRawResponse());
					if (jr.getInt("error_code") == 0) {
						JSONObject data = jr.getObject("data");
						myApplication.getQuickenLoansInfo().setMarry(data.getInt("marry"));
						_this.finish();
					} else {
						PosCommonUtils.showTitledDialog(_this, jr.getString("error_msg"));
					}
				} else {
					PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
				}
			}
		} catch (JSONException e) {
			PosCommonUtils.showTitledDialog(_this, "保存失败，请重试!");
			e.printStackTrace();
		}
	}

	/**
	 * Binds a fixed string array to rows and reads the enclosing selectedIndex at bind time to
	 * place the check mark.
	 */
	class OptionAdapter extends BaseAdapter {

		private Context context;
		private String items[];

		public OptionAdapter(Context context, String[] items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OptionViewHolder holder = null;
			// Recycled rows keep their holder in the view tag, which avoids repeated findViewById
			// calls.
			if (convertView == null) {
				holder = new OptionViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.quicken_loans_single_select_list_item, null);
				holder.checkView = (ImageView) convertView.findViewById(R.id.quicken_loans_single_select_list_item_imageView);
				holder.titleView = (TextView) convertView.findViewById(R.id.quicken_loans_single_select_list_item_textView);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}

			holder.titleView.setText(items[position]);
			// The check is reset first because a recycled row may still show the check from its
			// previous position.
			holder.checkView.setVisibility(View.GONE);

			if (selectedIndex == position) {
				holder.checkView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private final class OptionViewHolder {
			private TextView titleView;
			private ImageView checkView;
		}

	}
}
