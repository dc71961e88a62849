/*
 * Stand-in for the SMS billing SDK, which is not served: init reports success (code 0) so the
 * game's own billing path runs, and smspay never charges: it always answers onFailed.
 */
package ourpalm.android.gameoff;

import android.content.Context;

public class OurpalmCharge {
	public static final int CODE_REFUSED = -1;
	public static final String MESSAGE_REFUSED = "支付失败：计费服务不可用";

	public void init(Context context, int gameId, OnInitListener listener) {
		listener.onSuccess(0, "初始化成功");
	}

	public void smspay(Context context, int price, OnChargeListener listener) {
		listener.onFailed(CODE_REFUSED, MESSAGE_REFUSED);
	}
}
