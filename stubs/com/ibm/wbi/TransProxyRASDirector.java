// Stand-in for the proxy's trace and log director.
package com.ibm.wbi;

import com.ibm.ras.RASTraceLogger;

/** Hands out the proxy's one trace logger. */
public class TransProxyRASDirector {
	private static final TransProxyRASDirector INSTANCE = new TransProxyRASDirector();
	private final RASTraceLogger logger = new RASTraceLogger();

	public static TransProxyRASDirector instance() {
		return INSTANCE;
	}

	public RASTraceLogger getTraceLogger() {
		return logger;
	}

	public RASTraceLogger trcLog() {
		return logger;
	}
}
