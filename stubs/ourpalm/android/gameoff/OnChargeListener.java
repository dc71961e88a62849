/*
 * Stand-in for the billing SDK's charge callback (the SDK is not served). Only the members that
 * the game calls.
 */
package ourpalm.android.gameoff;

public interface OnChargeListener {
	void onSuccess(int channelId, String message);

	void onFailed(int channelId, String message);
}
