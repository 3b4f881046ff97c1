/*
 * Connects a native game layer to Android SDKs through one shared instance that initialize binds
 * to an Activity. Setup order is the payment SDK, then the WeChat API, then DKPlatform. The game
 * calls the public methods with '#'-separated strings, and results go back through the static
 * native onC* methods. A payment goes first through MainPayment and, if that fails, through
 * DKPlatform's pay center; each outcome is logged to a server on a background thread. Login starts
 * several background HTTP fetches, the analytics methods turn event strings into DCAccount,
 * DCLevels, DCCoin and DCItem calls, and anything touching UI is posted with runOnUiThread.
 */
package com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCCoin;
import com.dataeye.DCItem;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.example.pdemo.FiveNetExitListener;
import com.example.pdemo.MainPayment;
import com.example.pdemo.Mix_SDK_Listener;
import com.guu.sdk.dialog.LoadingDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.FileUtils;
import com.utils.NetUtils;
import com.yingzheng.jlkt3.baidu.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SDKHelper {

	private static final String LOGTAG = "SDK";

	/**
	 * Created eagerly when the class loads, and getInstance always returns this object; the public
	 * constructor still lets other code build separate instances that no Activity is bound to.
	 */
	private static SDKHelper smInstance = new SDKHelper();

	/**
	 * Set by initialize and read by almost every method, so calls made before initialize reach a
	 * null Activity.
	 */
	private Activity mActivity = null;

	public static SDKHelper getInstance() {
		return smInstance;
	}

	public SDKHelper() {

	}

	/**
	 * 初始化所有sdk
	 *
	 * @param activity
	 */
	public void initialize(Activity activity) {
		Log.i(LOGTAG, "-SDKHelper::initialize()-thread->"
				+ Thread.currentThread().getName());
		// The Activity has to be stored before initSDK runs, because every SDK setup call below
		// reads mActivity.
		mActivity = activity;
		initSDK();
	}

	/**
	 * The data argument is not read. Each fetch runs on its own thread, so onCLoginResult(true) is
	 * sent at once, before any fetch finishes. Their results reach native code later and in no
	 * fixed order, and a fetch that fails sends nothing.
	 */
	public void Login(String data) {

		Log.i(LOGTAG, "Login");
		getKefuContentFromServer();
		getPayButtonFromServer();
		getTimeStructFromServer();
		getShowControlFromServer();
		getShowGiftFromServer();
		onCLoginResult(true);
	}

	private void initSDK() {
		Log.i(LOGTAG, "------------initSDK");
		// Order matters here: shareLink needs the api object from regToWx, and only InitBaidu's
		// callback chain turns on the statistics calls.
		MainPayment.initPay(mActivity);
		regToWx();
		InitBaidu();
	}

	// ============ 微信-begin ============
	private IWXAPI api;

	// 注册微信
	private void regToWx() {
		// The api field stays null until this runs, so sharing only works after initialize.
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	// ============ 微信-end ============

	// =============================== 登出-begin
	// ===============================

	public void LoginOut() {
		Log.i(LOGTAG, "LoginOut");
		// The whole exit sequence runs on the UI thread. DKPlatform's exit step comes first, and
		// whatever string its callback gets, MainPayment's exit prompt follows. Only the confirm
		// path reaches exitGame; cancelling leaves the game running.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DKPlatform.getInstance().bdgameExit(mActivity,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String arg0) {
								MainPayment.exit(mActivity,
										new FiveNetExitListener.MiguExitListener() {

											// 退出游戏的时候
											@Override
											public void onConfirmExit() {
												exitGame();
											}

											// 取消退出游戏的时候
											@Override
											public void onCancelExit() {
											}
										});
							}
						});
			}
		});
	}

	// =============================== 登出-end ===============================

	// =============================== 兑换码-begin
	// ===============================

	private void showRedeemDialog() {
		// The dialog is built on the UI thread, so InputActivation may be called from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				View view = mActivity.getLayoutInflater().inflate(
						R.layout.dialog_redeemcode, null, false);
				final EditText etRedeemCode = view
						.findViewById(R.id.et_redeemcode);

				// The button set with setNegativeButton carries the submit action, and the one set
				// with setPositiveButton only closes the dialog.
				AlertDialog dialog = new AlertDialog.Builder(mActivity)
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										String redeemCode = etRedeemCode.getText().toString();
										if (redeemCode.equals("") &&  redeemCode.length()==0) {
											ShowToast("请输入兑换码");
										}
										else {
											// The loading dialog is shown before the worker
											// starts, and it is closed on every path below: the
											// network exception, the null reply and the end of
											// parsing.
											final Dialog waitingdialog = LoadingDialog.createLoadingDialog(mActivity,"等待中...");
											waitingdialog.show();

											new Thread() {
												public void run() {
													// Looper.prepare gives this worker thread a Looper,
													// and the quitSafely-then-loop pair at the end winds
													// it down again.
													Looper.prepare();
													// channelID stays -1 if the package lookup throws,
													// and then unionId is left out of the query. cdkey
													// is always sent.
													int channelID = -1;
													try {
														ApplicationInfo appInfo = mActivity.getPackageManager()
																.getApplicationInfo( mActivity.getPackageName(), PackageManager.GET_META_DATA);
														channelID = appInfo.metaData.getInt("CHANNEL_ID");
													} catch (PackageManager.NameNotFoundException e) {
														e.printStackTrace();
													}

													String urlStr = "http://203.0.113.10:10002/jlktcdkey/";
													// ?cdkey=xxxx&unionId=1&uuid=2
													Map<String, String> params = new HashMap<String, String>();
													params.put("cdkey",redeemCode);
													if (channelID!=-1)params.put("unionId", String.valueOf(channelID) );
													// uuid comes from TelephonyManager.getDeviceId and
													// is omitted when that returns null.
													TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
													String str = tm.getDeviceId();
													if (str!=null)params.put("uuid",str);

													String serverData = null;
													try {
														serverData = NetUtils.httpGet(urlStr,params);
													} catch (Exception e) {
														e.printStackTrace();
														ShowToast("无法连接到服务器");
														LoadingDialog.closeLoadingDialog(waitingdialog);
														return;
													}

													// A null reply gets the same message as an
													// unreachable server.
													if (serverData == null) {
														ShowToast("无法连接到服务器");
														LoadingDialog.closeLoadingDialog(waitingdialog);
													} else {
														// resultDataSB stays non-null only when retcode is
														// "0" and all five fields parse. For example, item
														// "gold", ts 120, sign "ab" and cdkey "K1" give
														// "gold+120+ab+K1". If retcode is "0" but a later
														// field is missing, the JSONException leaves this
														// null, and the "0" code falls through to the
														// generic error message.
														StringBuilder resultDataSB = null;
														String retCode = null;
														String desc = null;
														try {
															JSONObject jsonObject = new JSONObject(serverData);
															retCode = jsonObject.getString("retcode");
															if ("0".equals(retCode)) {

																Log.i(LOGTAG, "retCode= "+retCode);

																String item = jsonObject.getString("item");
																String ts = String.valueOf(jsonObject.getInt("ts")) ;
																String sign = jsonObject.getString("sign");
																String cdkey = jsonObject.getString("cdkey");
																desc = jsonObject.getString("desc");

																resultDataSB = new StringBuilder();
																resultDataSB.append(item + "+" + ts + "+" + sign + "+" + cdkey);
															}

														} catch (JSONException e) {
															e.printStackTrace();
														}

														// A built result goes to onCGetActivationData, and
														// desc is toasted as well when present; otherwise
														// the toast is chosen from retCode.
														if (resultDataSB != null) {
															String resultData = resultDataSB.toString();
															onCGetActivationData(resultData);
															if (desc != null)
																ShowToast(desc);
														} else {
															Log.i(LOGTAG, "retCode= "+retCode);
															// retCode is still null when the reply is not JSON
															// or has no retcode, so that case reaches the final
															// else and its generic message.
															if ("1".equals(retCode)  || "3".equals(retCode)) {
																ShowToast("您输入的兑换码无效");
															} else if ("2".equals(retCode)) {
																ShowToast("您输入的兑换码已经被使用");
															} else if ("8".equals(retCode)) {
																ShowToast("您已领取过该类型礼包");
															} else {
																ShowToast("您输入的兑换码错误");
															}
														}

														LoadingDialog.closeLoadingDialog(waitingdialog);
														// Quitting before loop lets loop handle whatever is
														// already queued and then return, so the thread ends
														// instead of blocking.
														Looper.myLooper().quitSafely();
														Looper.loop();
													}
												}
											}.start();

										}
									}
								})
						.setView(view).setTitle("兑换码").create();
				dialog.show();
			}
		});
	}

	/**
	 * Reached only from the confirm path in LoginOut. It tells DCAgent the process is ending, then
	 * reports onCLoginOutResult(true) to native code.
	 */
	private void exitGame() {

		DCAgent.onKillProcessOrExit();
		onCLoginOutResult(true);
	}

	// =============================== 兑换码-end ===============================

	// =============================== 支付-begin ===============================
	public void PayMoney(String data) {
		// Expects "itemId#price", for example "12#6.5", which charges item 12 at 6.5. Any other
		// field count is ignored, and no result is sent.
		Log.i(LOGTAG, "PayMoney--data->" + data);
		String[] strings = data.split(SEPARATOR);
		if (strings.length == 2) {
			String itemId = strings[0];
			float price = Float.valueOf(strings[1]);
			charge(itemId, price);
		}
	}

	public void PayChange(String data) {

	}

	private void submitToDataEye(String orderId, String itemId, float price,
			String paymentType) {
		String _ItemID = itemId; // 物品ID
		float _Quantity = price; // 消耗点数（也就是计费点金额）
		String _CurrencyType = "CNY"; // 货币类型：人民币
		String _OrderId = orderId; // 订单ID
		String _PaymentType = paymentType; // 支付方式
		// 购买成功事件
		DCVirtualCurrency.paymentSuccess(_OrderId, _ItemID, _Quantity,
				_CurrencyType, _PaymentType);
	}

	private void charge(String itemId, float price) {
		Log.i(LOGTAG, "-SDKHelper::charge()-thread->"
				+ Thread.currentThread().getName());
		// The order id is made once and captured by all three listener callbacks, so the success,
		// cancel and failure logs carry the same id.
		final String orderId = generateOrderId();
		// Converts the decimal price to whole hundredths with rounding, so float error cannot drop
		// a unit: 6.5 gives 650, and a product such as 1998.9999 still gives 1999.
		final int nPrice = Math.round(price * 100);
		final String msgDescription = "物品";
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The last argument parses itemId with Integer.valueOf, so the item id from
				// PayMoney must be numeric.
				MainPayment.startPay(mActivity, new Mix_SDK_Listener() {

					@Override
					public void onPaySuccess(String code) {
						Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT)
								.show();
						// On success, the MainPayment code is recorded as the payment type, and
						// native code receives "1#itemId", for example "1#12".
						submitToDataEye(orderId,itemId,price,code);
						onCPayResult("1" + SEPARATOR + itemId);

						// Every outcome also sends a log line. This map becomes something like
						// "channelID=FiveNet#orderId=...#returnCode=...#", in whatever order the
						// HashMap iterates.
						Map<String, String> YYMap = new HashMap<String, String>();
						YYMap.put("channelID", "FiveNet");
						YYMap.put("orderId",orderId);
						YYMap.put("returnCode",code);
						PushLogToServer(GetAllPayParams(YYMap));
					}

					@Override
					public void onPayCancel(String code) {
						Toast.makeText(mActivity, "支付取消", Toast.LENGTH_SHORT)
								.show();
						// A cancel reports a bare "0" with no item id.
						onCPayResult("0");

						Map<String, String> YYMap = new HashMap<String, String>();
						YYMap.put("channelID", "FiveNet");
						YYMap.put("orderId",orderId);
						YYMap.put("returnCode",code);
						PushLogToServer(GetAllPayParams(YYMap));
					}

					@Override
					public void onPayFail(String code, String reason) {
						// Code "506" fails with no toast; every other code shows the reason text.
						if (!code.equals("506")) {
							Toast.makeText(mActivity, "支付失败：" + reason,
									Toast.LENGTH_SHORT).show();
						}
						// No onCPayResult is sent on this path. The failure is logged and then
						// handed to BaiduPay, whose callback sends the final result for the same
						// item.
						Map<String, String> YYMap = new HashMap<String, String>();
						YYMap.put("channelID", "FiveNet");
						YYMap.put("orderId",orderId);
						YYMap.put("returnCode",code + ":" + reason + "支付失败！");
						PushLogToServer(GetAllPayParams(YYMap));

						// 五网支付失败，尝试百度支付
						BaiduPay(itemId,price);
					}
				}, nPrice, orderId, msgDescription, Integer.valueOf(itemId));
			}
		});
	}

	// =============================== 支付-end ===============================

	public void InputActivation() {

		showRedeemDialog();
	}

	/**
	 * Only the first '#' field is read. Anything other than "1", including an empty string, shows
	 * the already-claimed toast, and success shows nothing.
	 */
	public void SendActivationResult(String data) {
		String[] split = data.split(SEPARATOR);
		final boolean isSuccess = split[0].equals("1");
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isSuccess) {
					Toast.makeText(mActivity, "您已领取过该类型礼包",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public void PlayerDataChange(String data) {

		Log.i(LOGTAG, "PlayerDataChange--data->" + data);
		if (data == null || data.equals("")) {
			return;
		}

		// Only the second field is read, so data needs at least two fields. "x#1" sets gender 1,
		// "x#0" sets gender 2, and any other value leaves gender unchanged.
		String[] split = data.split(SEPARATOR);
		String sex = split[1];
		if (sex.equals("1")) {
			DCAccount.setGender(1);
		} else if (sex.equals("0")) {
			DCAccount.setGender(2);
		}
	}

	public void CheckPointChange(String data) {
		Log.i(LOGTAG, "CheckPointChange--data->" + data);
		if (data == null || data.equals("")) {
			return;
		}

		String[] split = data.split(SEPARATOR);
		// Formats by first field: "State#Begin|Complete|Fail#levelId",
		// "GetGold#gold#totalGold#levelId#currencyId#source" and
		// "Buy#itemId#itemType#count#amount#currencyType#consume#levelId". An unknown type or
		// state is ignored.
		String type = split[0];
		if (type.equals("State")) {
			String state = split[1];
			String levelID = split[2];
			// 开始Begin
			if (state.equals("Begin")) {
				DCLevels.begin(levelID);
			}
			// 成功Complete
			else if (state.equals("Complete")) {
				DCLevels.complete(levelID);
			}
			// 失败Fail
			else if (state.equals("Fail")) {
				// Every Fail event is recorded with the same fixed reason string.
				DCLevels.fail(levelID, "退出关卡");
			}
		}
		else if (type.equals("GetGold")) {
			int gold = Integer.valueOf(split[1]);
			int totalGold = Integer.valueOf(split[2]);
			String levelID = split[3];
			String virtualCurrencyID = split[4];
			String srcInLevel = split[5];
			DCCoin.gainInLevel(srcInLevel, virtualCurrencyID, gold, totalGold,
					levelID);
		}
		else if (type.equals("Buy")) {
			String itemID = split[1];
			String itemType = split[2];
			int itemCount = Integer.valueOf(split[3]);
			float virtualCurrency = Float.valueOf(split[4]);
			// The amount is truncated toward zero, so "3.9" is recorded as 3.
			long NvirtualCurrency = (long) virtualCurrency;
			String virtualCurrencyType = split[5];
			String consume = split[6];
			String levelID = split[7];
			DCItem.buyInLevel(itemID, itemType, itemCount, NvirtualCurrency,
					virtualCurrencyType, consume, levelID);
		}
	}

	public void ItemChange(String data) {
		Log.i(LOGTAG, "ItemChange--data->" + data);
		if (data == null || data.equals("")) {
			return;
		}

		// Formats: "Buy#itemId#itemType#count#amount#currencyType#consume",
		// "Get#itemId#itemType#count#source", and "Use" in a five-field or four-field form.
		String[] split = data.split(SEPARATOR);
		String type = split[0];
		if (type.equals("Buy")) {
			String itemID = split[1];
			String itemType = split[2];
			int itemCount = Integer.valueOf(split[3]);
			float virtualCurrency = Float.valueOf(split[4]);
			// Same truncation as in CheckPointChange: "2.7" becomes 2.
			long NvirtualCurrency = (long) virtualCurrency;
			String virtualCurrencyType = split[5];
			String consume = split[6];
			DCItem.buy(itemID, itemType, itemCount, NvirtualCurrency,
					virtualCurrencyType, consume);
		}
		else if (type.equals("Get")) {
			String itemID = split[1];
			String itemType = split[2];
			int itemCount = Integer.valueOf(split[3]);
			String src = split[4];
			DCItem.get(itemID, itemType, itemCount, src);
		}
		else if (type.equals("Use")) {
			if (split.length == 5) {

				String itemID = split[1];
				String itemType = split[2];
				int itemCount = Integer.valueOf(split[3]);
				String purpose = split[4];
				DCItem.consume(itemID, itemType, itemCount, purpose);
			} else if (split.length == 4) {
				// The four-field Use form has no type field, so split[1] fills both itemID and
				// itemType, and the count comes from split[2].
				String itemID = split[1];
				String itemType = split[1];
				int itemCount = Integer.valueOf(split[2]);
				String purpose = split[3];
				DCItem.consume(itemID, itemType, itemCount, purpose);
			}
		}
	}

	public void GoldChange(String data) {
		Log.i(LOGTAG, "GoldChange--data->" + data);
		if (data == null || data.equals("")) {
			return;
		}

		// Formats: "Get#count#totalGold#currencyId#source" and
		// "Use#count#totalGold#currencyId#purpose". Other types are ignored.
		String[] split = data.split(SEPARATOR);
		String type = split[0];
		if (type.equals("Get")) {
			String srcInLevel = split[4];
			int goldCount = Integer.valueOf(split[1]);
			int totalGold = Integer.valueOf(split[2]);
			String virtualCurrencyID = split[3];
			DCCoin.gain(srcInLevel, virtualCurrencyID, goldCount, totalGold);
		}
		else if (type.equals("Use")) {
			String purposeInLevel = split[4];
			int goldCount = Integer.valueOf(split[1]);
			int totalGold = Integer.valueOf(split[2]);
			String virtualCurrencyID = split[3];
			DCCoin.lost(purposeInLevel, virtualCurrencyID, goldCount, totalGold);
		}
	}

	// =============================== 非原生接口-begin
	// ===============================
	public void ShareGame() {
		Log.i(LOGTAG, "ShareGame");
		// The dialog is offered only when the named package is installed. Its positive button
		// passes true to shareLink for the timeline scene, and its negative button passes false
		// for a chat session.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isInstall = isAvilible(mActivity, "com.tencent.mm");
				if (isInstall) {
					AlertDialog dialog = new AlertDialog.Builder(mActivity)
							.setPositiveButton("分享朋友圈",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											shareLink(true);
										}
									})
							.setNegativeButton("分享好友",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											shareLink(false);
										}
									}).setTitle("分享").create();
					dialog.show();
				} else {
					Toast.makeText(mActivity, "请先安装微信",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Walks every installed package and compares names ignoring case. Any exception from the
	 * package manager is printed and counted as not installed.
	 */
	public boolean isAvilible(Context context, String packageName) {
		// 判断已安装程序中是否有目标程序的包名，有TRUE，没有FALSE
		try {
			List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
					return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a web-page message with a fixed title, a fixed description and the app icon as
	 * thumbnail, then sends it through the api from regToWx. Any exception, including from a null
	 * api, is printed and dropped, and no result reaches native code.
	 */
	private void shareLink(boolean isShareFriend) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.example";
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = "超燃竞速，释放你的激情！";
			msg.description = "3D水上世界，逆天画质，宏大场景；多元化竞速模式，玩法嗨翻天！";
			Bitmap thumb = BitmapFactory.decodeResource(
					mActivity.getResources(), R.drawable.icon);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction tag joins "webpage" with the current millisecond count.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (isShareFriend) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends the millisecond count to the type, for example "webpage" followed by the digits; a
	 * null type yields the digits alone.
	 */
	private String buildTransaction(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * A 13-digit millisecond count plus a random number from 100000 to 9099999 (6 or 7 digits)
	 * gives 19 or 20 characters. The string is then cut to 16, keeping the time digits and the
	 * first three random digits.
	 */
	private String generateOrderId() {
		Random random = new Random();
		String orderId = "" + System.currentTimeMillis()
				+ (100000 + random.nextInt(9000000));
		// A string already shorter than 16 characters is returned whole.
		if (orderId.length() >= 16) {
			orderId = orderId.substring(0, 16);
		}
		return orderId;
	}

	// =============================== 非原生接口-end ===============================

	// 调用C接口
	public static native void onCLoginResult(boolean sucess);

	/**
	 * These static native methods are how results travel back to the game; calling one whose
	 * native implementation is not linked throws UnsatisfiedLinkError.
	 */
	public static native void onCLoginOutResult(boolean sucess);

	public static native void onCSetPayButton(String payButton);

	public static native void onCShareResultResult(boolean sucess);

	public static native void onCSetKefuContent(String content);

	/**
	 * Receives the redeem result in the "item+ts+sign+cdkey" form built in showRedeemDialog.
	 */
	public static native void onCGetActivationData(String content);

	public static native void onCTimeStructResult(String content);

	/**
	 * Receives "1#itemId" after a successful payment, and "0" for every cancel or failure that
	 * reports a result.
	 */
	public static native void onCPayResult(String content);

	public static native void onCShowControlResult(String content);

	public static native void onCShowGiftResult(String content);

	// 根据指定的字符分割

	private final String SEPARATOR = "#"; // 通信接口时传数据用的分隔符

	// ----------------------------------------------------------------------

	private boolean _HasInitBaidu = false;

	// ----------------------------------------------------------------------

	private void InitBaidu() //百度接口
	{
		// Initializes DKPlatform in SDK_PAY mode. The callback goes on to InitAds only when
		// function_code is 5001, so any other code, or a reply that is not JSON, leaves the
		// statistics calls disabled.
		DKPlatform.getInstance().init(mActivity, true,
				DKPlatformSettings.SdkMode.SDK_PAY, null, null, new IDKSDKCallBack() {
					@Override
					public void onResponse(String paramString) {
						Debug("Init splash callback result = " + paramString);
						try {
							JSONObject jsonObject = new JSONObject(
									paramString);
							int mStatusCode = jsonObject
									.getInt("function_code");
							if (mStatusCode == 5001) {
								Debug("BaiduSDk init");
								InitAds();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void InitAds() {
		// Any response sets _HasInitBaidu without the string being inspected; from then on
		// StatictisPause and StatictisResume forward to DKPlatform.
		DKPlatform.getInstance().bdgameInit(mActivity,
				new IDKSDKCallBack() {

					@Override
					public void onResponse(String arg0) {
						Debug("Init success");
						_HasInitBaidu = true;
					}
				});
	}

	/**
	 * Runs on the UI thread, because it is called from MainPayment's failure callback.
	 */
	private void BaiduPay(final String productId, final float price) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// baidu.txt maps each product id to "payCode#productName". A missing id shows a
				// toast and sends no onCPayResult at all.
				Map<String, String> maps = FileUtils.getAssetFile(mActivity,"baidu.txt");
				String contents = maps.get(productId);
				if(contents == null)
				{
					Toast.makeText(mActivity, "购买失败,计费点不存在！", Toast.LENGTH_SHORT).show();
				}
				else{
					String payCode = contents.split("#")[0];
					String productName = contents.split("#")[1];
					String userData = "";

					// The price is passed as the float's string form, so 6.5f gives "6.5" and 6f
					// gives "6.0". userData is empty.
					GamePropsInfo gamePropsInfo = new GamePropsInfo(payCode, String.valueOf(price), productName , userData);

					DKPlatform.getInstance()
							.invokePayCenterActivity(
									mActivity,
									gamePropsInfo,
									null, null, null, null,
									new IDKSDKCallBack() {

										@Override
										public void onResponse(
												String paramString) {
											try {
												JSONObject mJson = new JSONObject(
														paramString);

												int mStatusCode = mJson
														.getInt("function_status_code");

												// The status code is logged before branching, so
												// every reply that parses is recorded whatever its
												// outcome.
												Map<String, String> YYMap = new HashMap<String, String>();
												YYMap.put("channelID", "Baidu");
												YYMap.put("returnCode",String.valueOf(mStatusCode));
												PushLogToServer(GetAllPayParams(YYMap));

												// Only 3010 is treated as success. Every other
												// status, unknown ones included, ends in
												// onCPayResult("0"), and the branches differ only in
												// their toast and debug log.
												if (mStatusCode == 3010) {
													String mOrderId = null;
													String mOrderStatus = null;
													String mOrderProductId = null;
													String mOrderPayChannel = null;
													String mOrderPrice = null;
													String mOrderPriceOriginal = null;

													// Each order field is read only if present. When
													// bd_order_id is absent, a null order id is passed
													// to submitToDataEye.
													if (mJson.has("bd_order_id")) {
														mOrderId = mJson.getString("bd_order_id");
													}
													if (mJson.has("bd_order_status")) {
														mOrderStatus = mJson.getString("bd_order_status");
													}
													if (mJson.has("bd_order_product_id")) {
														mOrderProductId = mJson.getString("bd_order_product_id");
													}
													if (mJson.has("bd_order_pay_channel")) {
														mOrderPayChannel = mJson.getString("bd_order_pay_channel");
													}
													if (mJson.has("bd_order_price")) {
														mOrderPrice = mJson.getString("bd_order_price");
													}
													if (mJson.has("bd_order_price_original")) {
														mOrderPriceOriginal = mJson.getString("bd_order_price_original");
													}
													if (!"".equals(mOrderPriceOriginal) && mOrderPriceOriginal == null) {
													}

													Toast.makeText(mActivity,"支付成功", Toast.LENGTH_LONG).show();
													Debug("支付成功");
													submitToDataEye(mOrderId,
															productId, price,
															"Baidu"); // 提交数据到DataEye
													onCPayResult("1"
															+ SEPARATOR
															+ productId);
												} else if (mStatusCode == 3015) {
													Toast.makeText(mActivity,
															"支付失败",
															Toast.LENGTH_LONG)
															.show();
													onCPayResult("0");
												} else if (mStatusCode == 3014) {
													Debug("玩家关闭支付中心");
													onCPayResult("0");
												} else if (mStatusCode == 3011) {
													Toast.makeText(mActivity,
															"支付失败",
															Toast.LENGTH_LONG)
															.show();
													onCPayResult("0");
												} else if (mStatusCode == 3013) {
													Debug("购买出现异常");
													Toast.makeText(mActivity,
															"支付失败",
															Toast.LENGTH_LONG)
															.show();
													onCPayResult("0");
												} else if (mStatusCode == 3012) {
													Toast.makeText(mActivity,
															"支付取消",
															Toast.LENGTH_SHORT)
															.show();
													onCPayResult("0");
												} else {
													Debug("未知情况，支付失败");
													Toast.makeText(mActivity,
															"支付失败",
															Toast.LENGTH_LONG)
															.show();
													onCPayResult("0");
												}
											} catch (Exception e) {
												// A reply that is not JSON or lacks
												// function_status_code is reported as a failure and
												// is never logged to the server.
												e.printStackTrace();
												Toast.makeText(mActivity,"支付失败", Toast.LENGTH_LONG).show();
												onCPayResult("0");
											}
										}
									});
				}
			}
		});
	}

	// ——————————————————————————————————————————————————————

	public void StatictisPause() {
		// Skipped until InitAds' callback has run, so lifecycle calls made before then do nothing.
		if (_HasInitBaidu) {
			DKPlatform.getInstance().pauseBaiduMobileStatistic(
					mActivity);
		}
	}

	public void StatictisResume() {
		if (_HasInitBaidu) {
			DKPlatform.getInstance().resumeBaiduMobileStatistic(
					mActivity);
		}
	}

	/**
	 * Starts DKPlatform's exit step but ignores the reply; unlike LoginOut, it does not go on to
	 * MainPayment.exit or exitGame.
	 */
	private void Exit() {
		DKPlatform.getInstance().bdgameExit(mActivity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String arg0) {

			}
		});
	}

	/**
	 * Logs under the tag "Main" rather than LOGTAG.
	 */
	static void Debug(String msg) {
		Log.i("Main", msg);
	}

	// ---------------------------------------

	private void ShowToast(final String msg) {
		// Posts to the UI thread, so the redeem worker and other background code can call this
		// directly.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, msg,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	// ——————————————————————————————————————————————————————
	// 上传log日志到服务器
	private void PushLogToServer(final String msg) {
		// Each call starts its own thread and sends id "1" with the message as the log parameter.
		// The reply is ignored and errors are only printed, so the payment flow never waits on
		// this.
		new Thread() {
			public void run() {
				String urlStr = "http://203.0.113.10:10002/logs/";
				// ?id=1&log=aaaaaa
				Map<String, String> params = new HashMap<String, String>();

				params.put("id", "1");

				params.put("log", msg);

				try {
					NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Joins every entry as key=value followed by '#', keeping the trailing separator, in the map's
	 * iteration order. {returnCode=3010} gives "returnCode=3010#", and a null map gives the
	 * literal string "null".
	 */
	private String GetAllPayParams(Map<String, String> payResp) {
		String strRet = "null";
		if (payResp != null) {
			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<String, String>> iter = payResp.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				sb.append(entry.getKey() + "=" + entry.getValue() + SEPARATOR);
			}
			strRet = sb.toString();
		}
		return strRet;

	}

	// ______________________________________________________

	private void getKefuContentFromServer() {
		// Fetches a JSON notice with no query parameters and passes its content field to
		// onCSetKefuContent. A failed request, a null reply or a missing field sends nothing to
		// native code.
		new Thread() {
			public void run() {
				Looper.prepare();
				String urlStr = "http://cdn.example/jlkt/android_notice.json";
				Map<String, String> params = null;
				String serverData = null;
				try {
					serverData = NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(LOGTAG, "无法连接到服务器");
					// This early return skips the Looper shutdown below; the thread still ends,
					// since loop was never entered.
					return;
				}

				if (serverData != null) {
					Log.i(LOGTAG, "公告内容：" + serverData);

					try {
						JSONObject jsonObject = new JSONObject(
								serverData);
						String content = jsonObject.getString("content");
						onCSetKefuContent(content);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	// ______________________________________________________

	// 获取付费按钮配置
	private void getPayButtonFromServer() {
		// Follows the notice-fetch pattern and forwards the ver field through onCSetPayButton.
		new Thread() {
			public void run() {
				Looper.prepare();
				String urlStr = "http://cdn.example/jlkt/android_pay_button.json";
				Map<String, String> params = null;
				String serverData = null;
				try {
					serverData = NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(LOGTAG, "无法连接到服务器");
					return;
				}

				if (serverData != null) {
					Log.i(LOGTAG, "付费按钮：" + serverData);
					try {
						JSONObject jsonObject = new JSONObject(serverData);
						String ver = jsonObject.getString("ver");
						onCSetPayButton(ver);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	// ______________________________________________________

	// 初始化时间结构体
	private void getTimeStructFromServer() {
		// Follows the same pattern and forwards the time field, unchanged as a string, through
		// onCTimeStructResult.
		new Thread() {
			public void run() {
				Looper.prepare();
				String urlStr = "http://time.example:8080/";
				Map<String, String> params = null;
				String serverData = null;
				try {
					serverData = NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(LOGTAG, "无法连接到服务器");
					return;
				}

				if (serverData != null) {
					Log.i(LOGTAG, "服务器时间：" + serverData);

					try {
						JSONObject jsonObject = new JSONObject(serverData);
						String time = jsonObject.getString("time");
						onCTimeStructResult(time);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	// ______________________________________________________

	// 显示控制
	private void getShowControlFromServer() {
		// Reads a '#'-separated ChanelID list. If any entry equals this app's CHANNEL_ID, the
		// server's Control string is forwarded; otherwise a fixed default string is sent.
		new Thread() {
			public void run() {
				Looper.prepare();
				String urlStr = "http://cdn.example/jlkt/config.json";
				Map<String, String> params = null;
				String serverData = null;
				try {
					serverData = NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(LOGTAG, "无法连接到服务器");
					return;
				}

				if (serverData != null) {
					Log.i(LOGTAG, "礼包弹出控制：" + serverData);

					try {
						JSONObject jsonObject = new JSONObject(serverData);
						String ChanelID = jsonObject.getString("ChanelID");
						String[] split = ChanelID.split("#");
						boolean channelListed = false;
						for (int i = 0; i < split.length; i++) {
							// getChannelID reads the meta-data again on every pass. With the list
							// "3#7" and CHANNEL_ID 7, the second comparison sets the flag.
							if (Integer.valueOf(split[i]) == getChannelID()) {
								channelListed = true;
							}
						}
						if (channelListed) {
							String Control = jsonObject.getString("Control");
							onCShowControlResult(Control);
						}
						else
						{
							// This fallback is also used when getChannelID returns -1, because no
							// listed entry can match it.
							onCShowControlResult("Gift1#1#Gift1Fonts#1|Gift2#1#Gift2Fonts#1|Gift3#1#Gift3Fonts#1");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	// _____________________

	// 显示弹出控制
	private void getShowGiftFromServer() {
		// Applies the same channel check as getShowControlFromServer, forwarding pop when the
		// channel is listed and a fixed default otherwise.
		new Thread() {
			public void run() {
				Looper.prepare();
				String urlStr = "http://cdn.example/jlkt/cmgeConfig.json";
				Map<String, String> params = null;
				String serverData = null;
				try {
					serverData = NetUtils.httpGet(urlStr, params);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(LOGTAG, "无法连接到服务器");
					return;
				}

				if (serverData != null) {
					Log.i(LOGTAG, "礼包弹出控制：" + serverData);
					try {
						JSONObject jsonObject = new JSONObject(
								serverData);
						String ChanelID = jsonObject.getString("ChanelID");
						String[] split = ChanelID.split("#");
						boolean channelListed = false;
						for (int i = 0; i < split.length; i++) {
							if (Integer.valueOf(split[i]) == getChannelID()) {
								channelListed = true;
							}
						}

						if (channelListed) {
							String pop = jsonObject.getString("pop");
							onCShowGiftResult(pop);
						}
						else
						{
							onCShowGiftResult("1#1#1#0|1");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				Looper.myLooper().quitSafely();
				Looper.loop();

			}
		}.start();
	}

	// ----------------------------------

	private int getChannelID() {
		// Returns CHANNEL_ID from the application meta-data, or -1 when the package lookup throws
		// NameNotFoundException; a missing key reads as 0 under Bundle.getInt.
		int channelID = -1;
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager()
					.getApplicationInfo(mActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			channelID = appInfo.metaData.getInt("CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return channelID;
	}
	// ----------------------------------

}
