/*
 * Runs one card-read session on the reader through static CommConfig calls and collects the card
 * details into a SwipeResult. swipe packs its arguments into a SwipeRequest and passes it to
 * doSwipe. doSwipe waits for a card, then either reads the magnetic tracks through readMagStripe
 * or runs an EMV transaction and fetches chip data. Progress prompts go through showMessage, which
 * posts a ShowMessageTask to the main looper, and every prompt is English when CommConfig.locale
 * is Locale.ENGLISH and Chinese otherwise. Each step overwrites SwipeResult.error, so the last
 * step reached decides the error the caller sees.
 */
package com.mf.mpos.pub.swiper;

import android.os.Handler;
import android.util.Log;

import com.mf.mpos.util.CodecUtil;
import com.mf.mpos.message.MessageTransport;
import com.mf.mpos.pub.CommConfig;
import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.ECASHPERMIT;
import com.mf.mpos.pub.CommEnum.EMVEXECTYPE;
import com.mf.mpos.pub.CommEnum.FORCEONLINE;
import com.mf.mpos.pub.CommEnum.OPENCARDTYPE;
import com.mf.mpos.pub.CommEnum.PANMASK;
import com.mf.mpos.pub.CommEnum.STARTEMVRESULT;
import com.mf.mpos.pub.CommEnum.SWIPECARDTYPE;
import com.mf.mpos.pub.CommEnum.TRANSTYPE;
import com.mf.mpos.pub.EmvTags;
import com.mf.mpos.pub.TlvItem;
import com.mf.mpos.pub.result.ByteArrayResult;
import com.mf.mpos.pub.result.ExtendedDataResult;
import com.mf.mpos.pub.result.PanResult;
import com.mf.mpos.pub.result.StartEmvResult;
import com.mf.mpos.pub.result.SwipeCardResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class BaseSwiper implements Swiper {
	
	/**
	 * Log tag for the start message in doSwipe; the timing message uses its own tag.
	 */
	String tag = "BaseSwiper";
	
	/**
	 * May be null, in which case ShowMessageTask falls back to a Toast.
	 */
	MessageListener listener = null;
	
	public BaseSwiper(MessageListener listener) {
		// The labels are chosen once, from the locale at construction time. Later prompts check
		// CommConfig.locale on each call, so changing the locale afterwards can mix languages. A
		// transaction type missing from this map yields a null label for openCard.
		transTypeNames = new HashMap<TRANSTYPE,String>();
		if (CommConfig.locale.equals(Locale.ENGLISH)) {
			transTypeNames.put(TRANSTYPE.FUNC_BALANCE,"Balance");
			transTypeNames.put(TRANSTYPE.FUNC_SALE,"Sale");
			transTypeNames.put(TRANSTYPE.FUNC_PREAUTH,"Preauth");
			transTypeNames.put(TRANSTYPE.FUNC_AUTHSALE,"AuthSale");
			transTypeNames.put(TRANSTYPE.FUNC_REFUND,"Refund");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_SALE,"VoidSale");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_PREAUTH,"VoidPreauth");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_AUTHSALE,"VoidAuthSale");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_REFUND,"Refund");
		}
		else {
			transTypeNames.put(TRANSTYPE.FUNC_BALANCE,"余额查询");
			transTypeNames.put(TRANSTYPE.FUNC_SALE,"消费");
			transTypeNames.put(TRANSTYPE.FUNC_PREAUTH,"预授权");
			transTypeNames.put(TRANSTYPE.FUNC_AUTHSALE,"预授权完成");
			transTypeNames.put(TRANSTYPE.FUNC_REFUND,"退货");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_SALE,"消费撤销");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_PREAUTH,"预授权撤销");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_AUTHSALE,"预授权完成撤销");
			transTypeNames.put(TRANSTYPE.FUNC_VOID_REFUND,"撤销退货");
		}
		this.listener = listener;
	}
	HashMap<TRANSTYPE,String> transTypeNames;
	/**
	 * Fills result from the magnetic tracks. COMBINED is requested when readIcCardData is set and
	 * COMBINED_N otherwise, with the PAN unmasked. The card fields are copied only on NOERROR, so
	 * after a failed read any values set earlier stay in place.
	 */
	void readMagStripe(boolean readIcCardData,SwipeResult result){
		if (CommConfig.locale.equals(Locale.ENGLISH)) {
			showMessage("Reading magnetic stripe card information..");
		}
		else {
			showMessage("正在读取磁条卡信息..");
		}
		PanResult panResult = CommConfig.readCardTrack(
				readIcCardData ? CommEnum.READCARDTRACK.COMBINED:CommEnum.READCARDTRACK.COMBINED_N,
				PANMASK.NOMASK
		);
		// This replaces whatever error the caller had already stored, including the FORCEIC value
		// set before the FORCEIC path calls this method.
		result.error = Error.COMMRET(panResult.retCode);
		if (panResult.retCode.equals(CommEnum.COMMRET.NOERROR)) {
			//取得主账号
			result.icCard = false;
			result.accountNo = panResult.pan;
			//取得有效期
			result.expiry = panResult.expiry;
			//取得服务代码
			result.serviceCode = CodecUtil.bytesToString(panResult.randomData);
			//取得二磁道数据
			result.track2Data = panResult.track2;
			//取得三磁道数据
			result.track3Data = panResult.track3;
			//取得二磁道长度
			result.track2Length = panResult.offset;
			//取得三磁道长度
			result.track3Length = panResult.length;
			//取得随机数
			result.randomData = panResult.iccData;
		}
	}
	/**
	 * Does nothing when MessageTransport.appContext is null. Otherwise it posts the prompt and
	 * returns without waiting for it to be shown.
	 */
	public void showMessage(String msg) {
		if (MessageTransport.appContext!=null) {
			Handler mainHandler = new Handler(MessageTransport.appContext.getMainLooper());
			mainHandler.post(new ShowMessageTask(this,msg));
		}
	}
	@Override
	public SwipeResult swipe(
			long amount, 
			TRANSTYPE transType,
			int timeout,
			boolean readIcCardData
	) {
		SwipeRequest req = new SwipeRequest();
		req.setAmount(amount);
		req.setTransType(transType);
		req.setTimeout(timeout);
		req.setReadIcCardData(readIcCardData);
		req.setDataList(null);
		// For manufacturer ID 9 the caller's readIcCardData is overridden to true, so the chip
		// fields come from queryTerminalInfo.
		if (CommConfig.s_nManufacturerID==9) {
			req.setForceFlag(true);
			req.setReadIcCardData(true);
		}
		return doSwipe(req);
	}
	/**
	 * The request's dataList, when non-empty, picks the EMV tags to fetch. Otherwise the tags
	 * follow transType.
	 */
	public SwipeResult doSwipe(SwipeRequest req) {
		long amount = req.getAmount();
		CommEnum.TRANSTYPE transType = req.getTransType();
		int timeout = req.getTimeout();
		boolean readIcCardData = req.isReadIcCardData();
		Log.w(tag, "StartCSwiper "+ CommConfig.s_nManufacturerID);
		SwipeResult sResult = new SwipeResult();
		//重置读卡器
		if (CommConfig.locale.equals(Locale.ENGLISH)) {
    		showMessage("Resetting the card reader..");
    	}
		else {
			showMessage("正在重置读卡器..");
		}
		// Runs before any card is opened. Its result is not checked.
		CommConfig.queryPinState();
		SwipeCardResult swipeCardResult;
		// A read that succeeds but reports CHECKERR prompts again. There is no retry limit, and
		// each attempt waits up to timeout.
		do{
			if (CommConfig.locale.equals(Locale.ENGLISH)) {
	    		showMessage("Please insert card or credit card..");
	    	}
			else {
				showMessage("请插卡或刷卡..");
			}
			swipeCardResult = CommConfig.openCard(
					transTypeNames.get(transType), 
					amount, 
					timeout, 
					OPENCARDTYPE.MAG_IC_RFID,
					""
			);
		}while(
				swipeCardResult.retCode.equals(COMMRET.NOERROR)&&
				swipeCardResult.cardType.equals(SWIPECARDTYPE.CHECKERR)
		);
		// Timing starts only once a card is presented, so the logged time leaves out the wait for
		// the card.
		long bt = System.currentTimeMillis();
		sResult.error = Error.COMMRET(swipeCardResult.retCode);
		if(swipeCardResult.retCode.equals(CommEnum.COMMRET.NOERROR)){
			// Only the FORCEIC, USERCACEL and TIMEOVER card types change the error. For a detected
			// card it stays NOERROR.
			sResult.error = Error.SWIPECARDTYPE(sResult.error, swipeCardResult.cardType);
			if (swipeCardResult.cardType.equals(CommEnum.SWIPECARDTYPE.MAGCARD)) {//刷了磁条卡
				sResult.icCard = false;
				sResult.magCard = true;
				sResult.contactless = false;
				readMagStripe(readIcCardData, sResult);
			}
			else if (
					swipeCardResult.cardType.equals(CommEnum.SWIPECARDTYPE.ICCARD)||
					swipeCardResult.cardType.equals(CommEnum.SWIPECARDTYPE.RFID)
			) {
				if (CommConfig.locale.equals(Locale.ENGLISH)) {
		    		showMessage("Reading card, please don't pull out the card..");
		    	}
		    	else {
		    		showMessage("正在读卡，请勿拔卡..");
		    	}
		    	// The second amount is 0. The other arguments fix e-cash as forbidden, the full
		    	// EMV flow, and forced online.
		    	StartEmvResult startEmvResult = CommConfig.startEmvTransaction(
						amount,
						0,
						transType,
						ECASHPERMIT.FORBIT,
						EMVEXECTYPE.FULL,
						FORCEONLINE.YES
				);
		    	sResult.error = Error.COMMRET(startEmvResult.retCode);
		    	if(startEmvResult.retCode.equals(CommEnum.COMMRET.NOERROR)){
		    		// Set when the EMV data read fails or the EMV outcome is not a success. It
		    		// triggers checkReady at the end of this branch.
		    		boolean mustClearCard = false;
		    		// SUCC, ONLINE and ACCEPT count as success. The card flags then follow the
		    		// detected type: RFID means contactless, anything else means contact chip.
		    		if ( 
		    				startEmvResult.emvResult.equals(STARTEMVRESULT.SUCC)||
		    				startEmvResult.emvResult.equals(STARTEMVRESULT.ONLINE)||
		    				startEmvResult.emvResult.equals(STARTEMVRESULT.ACCEPT)
		    		) {
		    			if (swipeCardResult.cardType.equals(SWIPECARDTYPE.RFID)) {
		    				sResult.icCard = false;
		    				sResult.magCard = false;
		    				sResult.contactless = true;
						}
		    			else {
		    				sResult.icCard = true;
		    				sResult.magCard = false;
		    				sResult.contactless = false;
						}
		    			sResult.fallback = false;
		    			ExtendedDataResult edResult ;
		    			if (CommConfig.locale.equals(Locale.ENGLISH)) {
		    	    		showMessage("Reading EMV data...");
		    	    	}
		    	    	else {
		    	    		showMessage("正在读取EMV数据..");
		    	    	}
		    			// edResult's data, length and extra are stored before its retCode is
		    			// checked, so they are kept even on failure.
		    			if (req.getDataList()!=null&&req.getDataList().size()!=0) {
							edResult = CommConfig.sendIccDataChecked(
									req.getDataList(), 
									false
							);
						}
						else {
							edResult = CommConfig.sendTransTags(
									transType,
									false
							);
						}
		    			sResult.icData = edResult.data;
		    			sResult.icDataLength = edResult.length;
		    			sResult.randomData = edResult.extra;
		    			sResult.error = Error.COMMRET(edResult.retCode);
		    			if (edResult.retCode.equals(CommEnum.COMMRET.NOERROR)) {
		    				// queryTerminalInfo returns the card fields as BCD in key, mac, random
		    				// and iv. The digit count is twice the byte count, so a 4-byte key
		    				// gives 8 digits. Its status is stored only in
		    				// swipeCardResult.retCode, so sResult.error still reflects the EMV
		    				// data read.
		    				if (readIcCardData) {
		    					if (CommConfig.locale.equals(Locale.ENGLISH)) {
			    		    		showMessage("Reading IC card data..");
			    		    	}
			    		    	else {
			    		    		showMessage("正在读取IC卡数据..");
			    		    	}
		    					ByteArrayResult ret = CommConfig.queryTerminalInfo();
		    					swipeCardResult.retCode = ret.retCode;
		    					if (swipeCardResult.retCode==CommEnum.COMMRET.NOERROR) {
		    						//卡片序列号
									sResult.cardSeqNo = CodecUtil.bcdToString(ret.key, ret.key.length*2, 0 ,true);
									//主账号
									sResult.accountNo = CodecUtil.bcdToString(ret.mac, ret.mac.length*2, 0, true);
									//有效期
									sResult.expiry = CodecUtil.bcdToString(ret.random, ret.random.length*2, 0, false);
									//二磁道信息
									sResult.track2Data = CodecUtil.bcdToString(ret.iv, ret.iv.length*2, 0, true);
									//二磁道信息长度
									sResult.track2Length = sResult.track2Data.length();
		    					}
		    				}
		    				else {
		    					// The tags are matched by value while the TLV list is parsed, so
		    					// their order in this list does not matter. A tag the card does
		    					// not return leaves its field unset.
		    					List<byte[]> dataList = new ArrayList<byte[]>();
		    					dataList.add(EmvTags.CARD_SEQUENCE_NUMBER);//卡片序列号
		    					dataList.add(EmvTags.PAN);//主账号
		    					dataList.add(EmvTags.TRACK2);//二磁道
		    					dataList.add(EmvTags.EXPIRY_DATE);//有效期
		    					ExtendedDataResult iccEdResult = CommConfig.sendIccData(dataList);
		    					swipeCardResult.retCode = iccEdResult.retCode;
		    					if (swipeCardResult.retCode==CommEnum.COMMRET.NOERROR) {
		    						Vector<TlvItem> vector = new Vector<TlvItem>();
		    						TlvItem tlvData;
		    						CodecUtil.parseTlv(vector, iccEdResult.data,iccEdResult.length);
		    						try {
		    							for (Iterator<TlvItem> iterator = vector.iterator(); iterator.hasNext();) {
		    								tlvData = iterator.next();
		    								if (tlvData.isTag(EmvTags.CARD_SEQUENCE_NUMBER)) {//卡片序列号
		    									sResult.cardSeqNo = tlvData.getValue();
		    								}
		    								else if (tlvData.isTag(EmvTags.PAN)) {//主账号
		    									sResult.accountNo = tlvData.getValue();
		    								}
		    								else if (tlvData.isTag(EmvTags.EXPIRY_DATE)) {//有效期
		    									sResult.expiry = tlvData.getValue();
		    								}
		    								else if (tlvData.isTag(EmvTags.TRACK2)) {//二磁道
		    									sResult.track2Data = tlvData.getValue();
		    									sResult.track2Length = sResult.track2Data.length();
		    								}
										}
									} catch (Exception e) {}
		    						// Runs after the loop, so the expiry tag and track 2 are both
		    						// known whatever order they came in.
		    						sResult.expiry = CommConfig.parseExpiry(sResult.expiry, sResult.track2Data);
		    					}
		    				}
		    			}
		    			else {
							mustClearCard = true;
						}
		    		}
		    		else {
		    			mustClearCard = true;
		    		}
		    		// REJECT and FAIL override any earlier error with FAIL. FALLBACK flags the
		    		// result and reads the magnetic stripe instead, which replaces the error with
		    		// that read's status.
		    		if (
		    				startEmvResult.emvResult.equals(STARTEMVRESULT.REJECT)||
		    				startEmvResult.emvResult.equals(STARTEMVRESULT.FAIL)
					) {
		    			sResult.error = Error.FAIL;
		    		}
		    		else if (startEmvResult.emvResult.equals(STARTEMVRESULT.FALLBACK)) {
		    			sResult.fallback = true;
		    			readMagStripe(readIcCardData, sResult);
		    		}
		    		if (mustClearCard) {
		    			CommConfig.checkReady();
					}
				}
			}
			else if (swipeCardResult.cardType.equals(CommEnum.SWIPECARDTYPE.FORCEIC)) {
				sResult.forceIc = true;
				readMagStripe(readIcCardData, sResult);
			}
		}
		// Elapsed milliseconds from card detection to return.
		bt = System.currentTimeMillis()-bt;
		Log.w("MessageComm", String.format("StartCSwiper t=%d ", bt));
		return sResult;
	}
}
