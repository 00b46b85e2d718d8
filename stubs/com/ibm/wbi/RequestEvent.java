// Stand-in for the proxy's request event: one page on its way through the MEGs, and the answer they make of it.
package com.ibm.wbi;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: the page as it arrived, the device's preferences, and the answer's status, header fields and body. */
public class RequestEvent {
	/** The device's comma-separated desiredContentTypes; null when it gives none. */
	public final String desiredContentTypes;
	public int status = 200;
	public final Map<String, String> header = new LinkedHashMap<>();
	/** The page as it arrived, until a MEG writes the answer's body. */
	public String body;
	private final MegContext context = new MegContext();

	/** A transcoded HDML page, with the header fields it arrives with. */
	public RequestEvent(String page, String desiredContentTypes) {
		this.body = page;
		this.desiredContentTypes = desiredContentTypes;
		header.put("Content-Type", "text/x-hdml");
		header.put("Content-Length", String.valueOf(page.getBytes(StandardCharsets.UTF_8).length));
	}

	public MegContext getMegContext() {
		return context;
	}
}
