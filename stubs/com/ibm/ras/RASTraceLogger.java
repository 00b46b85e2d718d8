// Stand-in for the proxy's trace logger: writes method entry and exit to stderr.
package com.ibm.ras;

/** Traces the levels whose bits are on in the mask that the system property trace.mask gives (off when unset). */
public class RASTraceLogger {
	public boolean isLogging(long level) {
		return (Long.getLong("trace.mask", 0L) & level) != 0;
	}

	public void entry(long level, Object object, String method) {
		trace(level, object, method, "entry");
	}

	public void exit(long level, Object object, String method) {
		trace(level, object, method, "exit");
	}

	private void trace(long level, Object object, String method, String what) {
		if (isLogging(level)) {
			System.err.println(object.getClass().getName() + "." + method + " " + what);
		}
	}
}
