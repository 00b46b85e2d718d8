// Stand-in for the proxy's plug-in exception.
package com.ibm.wbi;

/** A plug-in cannot be enabled. */
public class PluginException extends Exception {
	public PluginException(String message) {
		super(message);
	}
}
