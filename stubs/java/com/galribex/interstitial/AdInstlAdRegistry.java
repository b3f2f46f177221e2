/*
 * Stand-in for the bundled ad SDK's adapter registry (ad services are not rebuilt).
 */
package com.galribex.interstitial;

import java.util.HashMap;
import java.util.Map;

public class AdInstlAdRegistry {
	private Map<Integer, Class> adapters = new HashMap<Integer, Class>();

	public void registerClass(int type, Class adapterClass) {
		adapters.put(type, adapterClass);
	}

	public Class adapterClass(int type) {
		return adapters.get(type);
	}
}
