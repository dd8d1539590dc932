package com.ixdevo.mach.android.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixdevo.android.device.AudioHelper;
import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.HolidayWeekDayMap;
import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.openpos.bean.ProductTypeBean;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.openpos.mach.vip.BuyVipActivity;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.ComonProgressDialog;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * The app's shared helpers: toasts, the one-button and progress dialogs that every screen shares,
 * fen/yuan amounts, masking, hex and bytes, bitmaps, files, dates, the settlement work-day query,
 * the result signature and the way out of the app.
 */
public class PosCommonUtils {
	private static final String DAY = "yyyy-MM-dd";

	/** The one progress dialog shown at a time; dismissProgressDialog closes it. */
	private static ComonProgressDialog progressDialog;
	/** The last one-button dialog; dismissTitledDialog closes it. */
	private static CommonChooseDialog titledDialog;

	///////////////////////////////////////////////////////////////////////////
	// Toasts and dialogs
	///////////////////////////////////////////////////////////////////////////

	public static void showToast(Context context, String message) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A dialog titled 提示 with message and one 确定 button, which only closes it.
	 */
	public static void showTitledDialog(Context context, String message) {
		showTitledDialogWithHandler(context, message, new NoOpHandler());
	}

	/**
	 * As showTitledDialog; the button also sends handler a message with what 1.
	 */
	public static void showTitledDialogWithHandler(Context context, String message, Handler handler) {
		showTwoLineDialogWithHandler(context, message, context.getString(R.string.ok_text), handler);
	}

	/**
	 * As showTitledDialogWithHandler with buttonText on the button. A null handler is allowed.
	 */
	public static void showTwoLineDialogWithHandler(Context context, String message, String buttonText, Handler handler) {
		if (context == null) {
			return;
		}
		titledDialog = new CommonChooseDialog(context, R.layout.choose_dialog_with_title_of_one_button, handler,
				context.getString(R.string.tip_text), null, message, buttonText, null);
		titledDialog.show();
	}

	public static void dismissTitledDialog() {
		if (titledDialog != null) {
			try {
				titledDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			titledDialog = null;
		}
	}

	/**
	 * The error text of a failed reply (ApiResult.getDisplayError) in a one-button dialog.
	 */
	public static void showResponseErrorDialog(Context context, ApiResult result) {
		showResponseErrorWithHandler(context, result, new NoOpHandler());
	}

	public static void showResponseErrorWithHandler(Context context, ApiResult result, Handler handler) {
		String message = result == null ? "系统繁忙，请稍后再试！" : result.getDisplayError();
		showTitledDialogWithHandler(context, message, handler);
	}

	/**
	 * One-button dialog whose 确定 leaves the app through exitApp.
	 */
	public static void showConfirmDialog(Context context, String message, Activity activity, Device device, int type) {
		PromptUtil.showOkDialog(context, context.getString(R.string.tip_text), message,
				new DeviceConfirmClickListener(activity, device, type));
	}

	/**
	 * Asks whether to leave the app; 确定 leaves through exitApp and ends the analytics session.
	 */
	public static void showExitConfirmDialog(Context context, Activity activity, Device device, int type) {
		PromptUtil.showCancelOkDialog(context, context.getString(R.string.tip_text), "确定要退出吗？",
				new DeviceConfirmEndSessionListener(activity, device, type, context));
	}

	/**
	 * Leaves the app. When another app or a web page started the payment (callType 1 or 2), the
	 * signed result goes back to it first: as the activity result, and for a web page also by
	 * opening its callback URL. Every open activity is then finished, and location updates stop a
	 * second later.
	 */
	public static void exitApp(Activity activity, Device device, int type) {
		MyApplication app = (MyApplication) activity.getApplication();
		if (device != null && (device.callType == 1 || device.callType == 2)) {
			activity.setResult(Activity.RESULT_OK, app.getResultIntent());
			if (device.callType == 2 && app.getCallFromApp() != null
					&& !TextUtils.isEmpty(app.getCallFromApp().getOpenpos_callback_url())) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getCallbackUrl()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		dismissProgressDialog();
		if (MyActivity.activityList != null) {
			for (Activity a : new ArrayList<Activity>(MyActivity.activityList)) {
				a.finish();
			}
		}
		activity.finish();
		new DelayedStartThread().start();
	}

	public static void showCancelableProgress(Context context, String title, String message) {
		showProgress(context, title, message, true);
	}

	public static void showNonCancelableProgress(Context context, String title, String message) {
		showProgress(context, title, message, false);
	}

	public static void showQueryProgress(Context context) {
		showProgress(context, context.getString(R.string.query_title), context.getString(R.string.query_content), true);
	}

	public static void showPostProgressDialog(Context context) {
		showProgress(context, context.getString(R.string.deal_with_title), "正在提交，请稍候...", false);
	}

	/**
	 * Replaces any progress dialog still showing. A finishing activity shows nothing.
	 */
	private static void showProgress(Context context, String title, String message, boolean cancelable) {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		dismissProgressDialog();
		progressDialog = new ComonProgressDialog(context);
		progressDialog.setDialogTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/**
	 * True for a successful reply; otherwise its message, or a network hint without a reply, is
	 * shown as a toast.
	 */
	public static boolean checkResponseWithToast(DataResponseBean<?> response, Context context) {
		if (response != null && response.isSucceed()) {
			return true;
		}
		String msg = response == null || TextUtils.isEmpty(response.getError_msg()) ? "网络异常,请稍后重试！" : response.getError_msg();
		showToast(context, msg);
		return false;
	}

	///////////////////////////////////////////////////////////////////////////
	// Amounts (fen are cents: 100 fen make 1 yuan)
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Fen as yuan with two decimals: 1250 gives "12.50".
	 */
	public static String formatFenToYuan(long fen) {
		return new BigDecimal(fen).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * As formatFenToYuan(long) for fen given as text; text that is not a number gives "0.00".
	 */
	public static String formatFenToYuan(String fen) {
		try {
			return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * Fen as whole yuan, the fraction dropped: "123456" gives "1234".
	 */
	public static String formatFenAsWholeYuan(String fen) {
		try {
			return new BigDecimal(fen.trim()).movePointLeft(2).setScale(0, RoundingMode.DOWN).toPlainString();
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * A number with thousands separators and the given count of decimals: ("12345", 2) gives
	 * "12,345.00".
	 */
	public static String formatDecimalWithCommas(String number, int decimals) {
		StringBuilder pattern = new StringBuilder("#,##0");
		if (decimals > 0) {
			pattern.append('.');
			for (int i = 0; i < decimals; i++) {
				pattern.append('0');
			}
		}
		try {
			return new DecimalFormat(pattern.toString()).format(new BigDecimal(number.trim()));
		} catch (Exception e) {
			return number;
		}
	}

	/**
	 * Groups the integer digits by three with commas; withDecimals keeps two decimals, otherwise
	 * the fraction is dropped. ("1234567.8", true) gives "1,234,567.80".
	 */
	public static String groupThousandsByThree(String amount, boolean withDecimals) {
		if (withDecimals) {
			return formatDecimalWithCommas(amount, 2);
		}
		try {
			return formatDecimalWithCommas(new BigDecimal(amount.trim()).setScale(0, RoundingMode.DOWN).toPlainString(), 0);
		} catch (Exception e) {
			return amount;
		}
	}

	/**
	 * Yuan text as whole fen: "12.5" gives 1250. Text that is not a number gives 0.
	 */
	public static int yuanToFen(String yuan) {
		try {
			return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The exact product of two decimal texts, rounded to a whole number: ("12.34", "100") gives
	 * 1234.
	 */
	public static int multiplyToInt(String a, String b) {
		return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).setScale(0, RoundingMode.HALF_UP).intValue();
	}

	/**
	 * a times b without binary rounding errors, rounded to a whole number: 0.29 * 100 gives 29.
	 */
	public static int multiplyDoubleToInt(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(0, RoundingMode.HALF_UP).intValue();
	}

	/**
	 * a divided by b, rounded half up to scale decimals.
	 */
	public static double divideDoubleScaled(double a, double b, int scale) {
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The digits before the decimal point: "5000.0" gives "5000".
	 */
	public static String getIntegerPart(String number) {
		int dot = number.indexOf('.');
		return dot < 0 ? number : number.substring(0, dot);
	}

	/**
	 * a - b without float drift: 0.3f - 0.05f gives 0.25f.
	 */
	public static float subtractFloat(float a, float b) {
		return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
	}

	/**
	 * Checks a yuan amount against the fee item's limits, which are in fen: -1 when the text is
	 * not a positive amount with at most two decimals, -2 when it lies outside the limits, 0 when
	 * it is accepted. An empty limit does not bind.
	 */
	public static int validateFeeAmount(String yuan, AppFeeItem feeItem) {
		if (yuan == null || !yuan.trim().matches("\\d+(\\.\\d{1,2})?")) {
			return -1;
		}
		int fen = yuanToFen(yuan);
		if (fen <= 0) {
			return -1;
		}
		if (feeItem != null) {
			try {
				if (!TextUtils.isEmpty(feeItem.getLower_limit()) && fen < Long.parseLong(feeItem.getLower_limit().trim())) {
					return -2;
				}
				if (!TextUtils.isEmpty(feeItem.getUpper_limit()) && fen > Long.parseLong(feeItem.getUpper_limit().trim())) {
					return -2;
				}
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * The interest of one month on amount yuan at the product's month rate (a percentage),
	 * with two decimals.
	 */
	public static String calcInterestAmount(ProductTypeBean product, int amount) {
		BigDecimal rate = new BigDecimal(product.month_rate.replace("%", "").trim());
		return new BigDecimal(amount).multiply(rate).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * text with the characters from start to end drawn in the given text appearance style.
	 */
	public static SpannableString buildAmountSpan(Context context, String text, int style, int start, int end) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return span;
	}

	///////////////////////////////////////////////////////////////////////////
	// Masking
	///////////////////////////////////////////////////////////////////////////

	/**
	 * "13812345678" gives "138****5678". Shorter text is returned as it is.
	 */
	public static String maskPhoneNumber(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/**
	 * Ten characters after the first four are masked: an 18-character id number keeps its first
	 * and last four. Text of fourteen characters or fewer is returned as it is.
	 */
	public static String maskTenDigitNumber(String number) {
		if (number == null || number.length() <= 14) {
			return number;
		}
		return number.substring(0, 4) + "**********" + number.substring(14);
	}

	/**
	 * Only the last four digits show: "6222021234567890" gives "**** **** **** 7890".
	 */
	public static String maskLastFourDigits(String cardNumber) {
		if (cardNumber == null || cardNumber.length() < 4) {
			return cardNumber;
		}
		return "**** **** **** " + cardNumber.substring(cardNumber.length() - 4);
	}

	/**
	 * The first and last four digits in four groups: "6222021234567890" gives
	 * "6222 **** **** 7890".
	 */
	public static String maskBankCardFourGroups(String cardNumber) {
		if (cardNumber == null || cardNumber.length() < 8) {
			return cardNumber;
		}
		return cardNumber.substring(0, 4) + " **** **** " + cardNumber.substring(cardNumber.length() - 4);
	}

	///////////////////////////////////////////////////////////////////////////
	// Hex and bytes (multi-byte values are big-endian)
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Upper-case hex, two digits a byte; null gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		return bytes == null ? "" : AudioHelper.bytesToHex(bytes);
	}

	/**
	 * Hex digits, either case, two to a byte; an odd last digit is dropped.
	 */
	public static byte[] hexToBytes(String hex) {
		return AudioHelper.hexToBytes(hex);
	}

	public static int readUInt16(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
	}

	public static long readUInt32(byte[] data, int offset) {
		return ((long) readUInt16(data, offset) << 16) | readUInt16(data, offset + 2);
	}

	public static int unsignedByte(byte b) {
		return b & 0xff;
	}

	public static long unsignedInt(int i) {
		return i & 0xffffffffL;
	}

	public static byte[] intToBytes(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	public static byte[] shortToBytes(short value) {
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	public static byte[] gzipCompress(String text, String charset) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(bos);
		gzip.write(text.getBytes(charset));
		gzip.close();
		return bos.toByteArray();
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	public static String readStreamToString(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Text
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Upper-cases text and pads it on the left with pad to length characters.
	 */
	public static String padLeftUpper(String text, char pad, int length) {
		StringBuilder sb = new StringBuilder(text.toUpperCase(Locale.US));
		while (sb.length() < length) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}

	/**
	 * Cuts text to at most width full-width characters, where two half-width ones (Latin letters,
	 * digits) count as one.
	 */
	public static String truncateByWidth(String text, int width) {
		int units = 0;
		for (int i = 0; i < text.length(); i++) {
			units += text.charAt(i) < 0x80 ? 1 : 2;
			if (units > width * 2) {
				return text.substring(0, i);
			}
		}
		return text;
	}

	/**
	 * Splits at every separator, keeping empty fields, also trailing ones: ("a__b_", '_') gives
	 * ["a", "", "b", ""].
	 */
	public static String[] split(String text, char separator) {
		List<String> parts = new ArrayList<String>();
		int from = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == separator) {
				parts.add(text.substring(from, i));
				from = i + 1;
			}
		}
		parts.add(text.substring(from));
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * Makes a value safe to join with "_": "%" becomes "%25" and "_" becomes "%5F". A null value
	 * gives "".
	 */
	public static String escapeSpecialChars(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("%", "%25").replace("_", "%5F");
	}

	public static boolean containsChar(String text, char c) {
		return text != null && text.indexOf(c) >= 0;
	}

	/**
	 * Whether text is digits grouped 3-4-4 by separator, as applySeparatorTextWatch type 1 writes.
	 */
	public static boolean isPhoneNumberFormatted(String text, char separator) {
		return text != null && text.equals(groupDigits(text, separator, 1));
	}

	/**
	 * Whether text is digits in groups of four split by separator, as applySeparatorTextWatch
	 * type 2 writes.
	 */
	public static boolean isBankCardFormatted(String text, char separator) {
		return text != null && text.equals(groupDigits(text, separator, 2));
	}

	/**
	 * Rewrites the field's text in groups while the user types: type 1 a phone number as 3-4-4
	 * split by '-', type 2 a card number in fours split by ' '. Deleting (count 0) leaves the text
	 * alone, so the separators can be erased.
	 */
	public static void applySeparatorTextWatch(EditText editText, int before, int count, int type) {
		if (count == 0 && before > 0) {
			return;
		}
		String text = editText.getText().toString();
		String grouped = groupDigits(text, type == 1 ? '-' : ' ', type);
		if (!grouped.equals(text)) {
			editText.setText(grouped);
			editText.setSelection(grouped.length());
		}
	}

	private static String groupDigits(String text, char separator, int type) {
		String digits = text.replace(String.valueOf(separator), "").replace(" ", "").replace("-", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			boolean cut = type == 1 ? (i == 3 || i == 7) : (i > 0 && i % 4 == 0);
			if (cut) {
				sb.append(separator);
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	public static boolean isListEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	///////////////////////////////////////////////////////////////////////////
	// Bitmaps
	///////////////////////////////////////////////////////////////////////////

	/**
	 * JPEG bytes of at most maxKb kilobytes: the quality is lowered first, then the image is
	 * halved until it fits.
	 */
	public static byte[] compressBitmapToSizeKb(Bitmap bitmap, int maxKb) {
		Bitmap current = bitmap;
		while (true) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int quality = 100;
			current.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			while (bos.size() / 1024 > maxKb && quality > 10) {
				quality -= 10;
				bos.reset();
				current.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			}
			if (bos.size() / 1024 <= maxKb || current.getWidth() < 16 || current.getHeight() < 16) {
				return bos.toByteArray();
			}
			current = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
		}
	}

	/**
	 * PNG bytes; with needRecycle the bitmap is recycled afterwards.
	 */
	public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		if (needRecycle) {
			bitmap.recycle();
		}
		return bos.toByteArray();
	}

	/**
	 * A signature as PNG, scaled to at most 480 pixels wide.
	 */
	public static byte[] bitmapToScaledPng(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		scaleToWidth(bitmap, 480).compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}

	/**
	 * A signature as JPEG of quality 80, scaled to at most 480 pixels wide.
	 */
	public static byte[] bitmapToScaledJpeg(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		scaleToWidth(bitmap, 480).compress(Bitmap.CompressFormat.JPEG, 80, bos);
		return bos.toByteArray();
	}

	private static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
		if (bitmap.getWidth() <= maxWidth) {
			return bitmap;
		}
		int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
	}

	/**
	 * Decodes image bytes; null or undecodable bytes give null.
	 */
	public static Bitmap bytesToBitmap(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Decodes a Base64 image, with or without a "data:image/...;base64," prefix.
	 */
	public static Bitmap base64ToBitmap(String base64) {
		if (TextUtils.isEmpty(base64)) {
			return null;
		}
		int comma = base64.indexOf("base64,");
		String data = comma >= 0 ? base64.substring(comma + 7) : base64;
		return bytesToBitmap(Base64.decode(data, Base64.DEFAULT));
	}

	/**
	 * The bitmap shrunk by factor in each direction: 2 gives half the width and height.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
		int w = Math.max(1, (int) (bitmap.getWidth() / factor));
		int h = Math.max(1, (int) (bitmap.getHeight() / factor));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	///////////////////////////////////////////////////////////////////////////
	// Files, screen, views and fragments
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The folder name on external storage, or in the app's files when no card is mounted; it is
	 * created when missing.
	 */
	public static File getStorageDir(Context context, String name) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * The view's tag when it is of type clazz, else null.
	 */
	public static <T> T getViewTag(View view, Class<T> clazz) {
		Object tag = view == null ? null : view.getTag();
		return clazz.isInstance(tag) ? clazz.cast(tag) : null;
	}

	/**
	 * Sets the list's height to that of all its rows and dividers, so that it shows whole inside
	 * a scroll view.
	 */
	public static void setListViewHeightToContent(ListView listView, Context context) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.AT_MOST);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Back from a fragment screen: pops the back stack, or finishes when it is empty. A null
	 * activity (a detached fragment) is ignored.
	 */
	public static void popFragmentOrFinish(FragmentActivity activity) {
		if (activity == null) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
		} else {
			activity.finish();
		}
	}

	/**
	 * Shows fragment in the container, keeping the one before on the back stack; the first
	 * fragment of an empty container is not put on it, so Back from it leaves the screen.
	 */
	public static void replaceFragment(int containerId, FragmentActivity activity, Fragment fragment) {
		if (activity == null) {
			return;
		}
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction().replace(containerId, fragment);
		if (fm.findFragmentById(containerId) != null) {
			transaction.addToBackStack(null);
		}
		transaction.commitAllowingStateLoss();
	}

	///////////////////////////////////////////////////////////////////////////
	// Screens and links
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Opens the VIP purchase; reuse brings an open one to the front (it reloads in onNewIntent).
	 */
	public static void startBuyVipActivity(Context context, boolean reuse) {
		Intent intent = new Intent(context, BuyVipActivity.class);
		if (reuse) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openMachInfoWebView(String url, Context context) {
		MachInfoWebViewActivity.url = url;
		Intent intent = new Intent(context, MachInfoWebViewActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Adds the signed-in user's name and session to a web page's URL.
	 */
	public static String appendCommonParams(String url, MyApplication app) {
		MachInfo user = app.getUserInfo();
		try {
			return url + (url.contains("?") ? "&" : "?")
					+ "username=" + URLEncoder.encode(nullToEmpty(user.getUserName()), "UTF-8")
					+ "&sessionid=" + URLEncoder.encode(nullToEmpty(user.getSessionId()), "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	public static boolean isBluetoothEnabled() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	///////////////////////////////////////////////////////////////////////////
	// Dates
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Today plus days, as "yyyy-MM-dd".
	 */
	public static String getDateOffsetFromToday(int days) {
		return DateUtils2.getDateByDayOffset(String.valueOf(days));
	}

	/**
	 * The "yyyy-MM-dd" day plus days; an unreadable day is returned as it is.
	 */
	public static String getDateAfterDays(String day, int days) {
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
			c.add(Calendar.DAY_OF_MONTH, days);
			return DateUtils2.formatDate(c.getTime());
		} catch (ParseException e) {
			return day;
		}
	}

	public static String formatMillis(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * The time in milliseconds, or 0 when time doesn't fit the pattern.
	 */
	public static long parseTime(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Rewrites time from one pattern to another; time that doesn't fit is returned as it is.
	 */
	public static String convertDateFormat(String time, String fromPattern, String toPattern) {
		try {
			Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
			return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
		} catch (Exception e) {
			return time;
		}
	}

	public static String getCurrentFormattedDate(String pattern) {
		return formatMillis(System.currentTimeMillis(), pattern);
	}

	public static String getCurrentTimeHourMinute() {
		return getCurrentFormattedDate("HH:mm");
	}

	/**
	 * "2016-03-08 ..." gives "2016年03月".
	 */
	public static String formatYearMonth(String time) {
		return convertDateFormat(time.substring(0, 7), "yyyy-MM", "yyyy年MM月");
	}

	/**
	 * The weekday of a "yyyy-MM-dd..." time, e.g. "星期二"; a null or unreadable time gives "".
	 */
	public static String getWeekOfDate(String time) {
		String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(time.substring(0, 10)));
			return days[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * "2016-03-08" gives "3月8日".
	 */
	public static String formatChineseMonthDay(String day) {
		return convertDateFormat(day, DAY, "M月d日");
	}

	///////////////////////////////////////////////////////////////////////////
	// Settlement work days
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Receives the next work day and the next holiday after today, as "yyyy-MM-dd".
	 */
	public interface WorkDayCallback {
		void onNextWorkDay(String date);

		void onNextHoliday(String date);
	}

	/**
	 * Finds the day the money of today's trades is settled. The calendar of the coming month is
	 * asked from the server once and kept in the preferences under "HOLIDAY_WEEK_DAY"; a kept
	 * calendar that still covers tomorrow is used without asking.
	 */
	public static void querySettlementDate(Context context, WorkDayCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String saved = prefs.getString("HOLIDAY_WEEK_DAY", null);
		if (saved != null) {
			try {
				HolidayWeekDayMap map = new Gson().fromJson(saved, HolidayWeekDayMap.class);
				if (map != null && map.containsKey(getDateOffsetFromToday(1))) {
					applyHolidayMap(map, callback);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ApiClient.createApiService(Device.BASE_WEB_URL)
				.queryWeekdayDefine(getDateOffsetFromToday(1), getDateOffsetFromToday(31), "0")
				.enqueue(new HolidayCallback(callback, prefs));
	}

	/**
	 * Walks the days after today in the map, whose flag "0" marks a work day and any other flag a
	 * holiday, and reports the first of each. A kind the map doesn't hold falls back to tomorrow
	 * for the work day and the day after for the holiday.
	 */
	public static void applyHolidayMap(HolidayWeekDayMap map, WorkDayCallback callback) {
		if (callback == null) {
			return;
		}
		String workDay = null;
		String holiday = null;
		for (int i = 1; i <= 31 && (workDay == null || holiday == null); i++) {
			String day = getDateOffsetFromToday(i);
			String flag = map.get(day);
			if (flag == null) {
				continue;
			}
			if ("0".equals(flag)) {
				if (workDay == null) {
					workDay = day;
				}
			} else if (holiday == null) {
				holiday = day;
			}
		}
		callback.onNextWorkDay(workDay != null ? workDay : getDateOffsetFromToday(1));
		callback.onNextHoliday(holiday != null ? holiday : getDateOffsetFromToday(2));
	}

	///////////////////////////////////////////////////////////////////////////
	// Signatures of the results handed to other apps and web pages
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The MD5 (HashUtils.hash) of the parameters as "k1=v1&k2=v2..." in key order, followed by
	 * "&key=" and key.
	 */
	public static String sign(Map<String, String> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (String k : new java.util.TreeMap<String, String>(params).keySet()) {
			sb.append(k).append('=').append(params.get(k)).append('&');
		}
		sb.append("key=").append(key);
		return HashUtils.hash(sb.toString());
	}

	/**
	 * Whether sign is the signature of params under key, in either letter case.
	 */
	public static boolean verifyParamsSign(Map<String, String> params, String key, String sign) {
		return sign != null && sign(params, key).equalsIgnoreCase(sign);
	}

	///////////////////////////////////////////////////////////////////////////
	// Card payments
	///////////////////////////////////////////////////////////////////////////

	/**
	 * The payment of a card read by the audio or Bluetooth reader.
	 */
	public static PayBean buildPayBeanFromCardInfo(CardInfoModel cardInfo, MyApplication app, boolean t0, int payMethod) {
		PayBean bean = buildPayBean(app, t0, payMethod);
		bean.card = cardInfo.getCardNumber();
		bean.track2 = cardInfo.track2;
		bean.track3 = cardInfo.track3;
		bean.icInfo = cardInfo.getIccData();
		bean.pin = cardInfo.getPin();
		bean.cardSerialNo = cardInfo.getSerialNumber();
		bean.inputType = TextUtils.isEmpty(cardInfo.getIccData()) ? "0" : "1";
		return bean;
	}

	/**
	 * The payment of a card read by an MPOS terminal. The readers' managers keep the card number
	 * as the device address, the track as the serial number, the IC data as the working key, the
	 * card sequence as the session key and a PIN taken on the device as the device key; a PIN
	 * typed on the PIN screen is in the card info.
	 */
	public static PayBean buildPayBeanFromDevice(PosSettings mpos, MyApplication app, boolean t0, int payMethod) {
		PayBean bean = buildPayBean(app, t0, payMethod);
		bean.card = mpos.getDeviceAddress();
		bean.track2 = mpos.getSerialNumber();
		bean.icInfo = mpos.getWorkingKey();
		bean.cardSerialNo = mpos.getSessionKey();
		bean.pin = TextUtils.isEmpty(mpos.getDeviceKey()) ? app.getCardInfo().getPin() : mpos.getDeviceKey();
		bean.pinpadID = mpos.getDeviceModel();
		bean.deviceType = mpos.getDeviceType();
		bean.terminalInfo = mpos.getDeviceModel();
		return bean;
	}

	private static PayBean buildPayBean(MyApplication app, boolean t0, int payMethod) {
		PayBean bean = new PayBean();
		MachInfo user = app.getUserInfo();
		TradeInfo trade = app.getTransactionData();
		bean.userName = user.getUserName();
		bean.userSessionID = user.getSessionId();
		bean.merchantID = user.getMerchantId();
		bean.pinpadID = user.getDeviceId();
		bean.orderID = trade.getOrderId();
		bean.amount = trade.getAmountCents();
		bean.longitude = LocationHelper.formatLongitude();
		bean.latitude = LocationHelper.formatLatitude();
		bean.mobileID = DensityUtil.getDeviceId(app);
		bean.host = app.getPayHost();
		bean.port = app.getPayPort();
		bean.t0 = t0 ? 1 : 0;
		bean.cmd = payMethod;
		return bean;
	}

	///////////////////////////////////////////////////////////////////////////
	// Version
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Device.DEVICE_VERSION as shown to users: 222001 gives "2.2.2.001".
	 */
	public static String formatDeviceVersion() {
		String v = String.valueOf(Device.DEVICE_VERSION);
		if (v.length() < 4) {
			return v;
		}
		return v.charAt(0) + "." + v.charAt(1) + "." + v.charAt(2) + "." + v.substring(3);
	}
}
