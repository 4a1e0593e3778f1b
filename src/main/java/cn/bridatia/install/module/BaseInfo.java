/*
 * Holds the settings accepted on the settings step as process-wide static values, so other classes
 * can read them without a reference to the panel; each stays null or 0 until
 * SetConfigPanel.checkInfo stores it.
 */
package cn.bridatia.install.module;

public class BaseInfo {

	private static String center_ip;
	private static int center_port;
	private static String departName;
	private static String userName;

	public static String getCenter_ip() {
		return center_ip;
	}

	public static void setCenter_ip(String center_ip) {
		BaseInfo.center_ip = center_ip;
	}

	public static int getCenter_port() {
		return center_port;
	}

	public static void setCenter_port(int center_port) {
		BaseInfo.center_port = center_port;
	}

	public static String getDepartName() {
		return departName;
	}

	public static void setDepartName(String departName) {
		BaseInfo.departName = departName;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		BaseInfo.userName = userName;
	}

}
