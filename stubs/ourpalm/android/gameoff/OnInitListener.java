/*
 * Stand-in for the billing SDK's init callback (the SDK is not served). Only the members that
 * the game calls.
 */
package ourpalm.android.gameoff;

public interface OnInitListener {
	void onSuccess(int code, String message);

	void onFailed(int code, String message);
}
