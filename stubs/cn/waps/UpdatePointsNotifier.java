/*
 * Stand-in for the ad and points SDK's callback (cn.waps), which can't be had here: the interface
 * through which AppConnect.getPoints reports the points balance.
 */
package cn.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
