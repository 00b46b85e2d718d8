// Stand-in for the proxy's MEG context: the resources one MEG leaves for the MEGs after it.
package com.ibm.wbi;

import java.util.HashMap;

/** The resources that the MEGs of one request share, by key. */
public class MegContext extends HashMap<String, Object> {
	public void setMegResource(String key, Object value) {
		put(key, value);
	}
}
