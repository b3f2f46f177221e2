/*
 * Stand-in for Domob's ad SDK (served by no registry; ad services are not rebuilt).
 */
package cn.domob.android.ads;

public class DomobAdManager {
	public enum ErrorCode {
		MISSING_PUBLISHER_ID
	}
}
