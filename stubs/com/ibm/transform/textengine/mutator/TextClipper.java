// Stand-in for the text engine's clipper base class: the helpers an editor calls to read and answer a request.
package com.ibm.transform.textengine.mutator;

import com.ibm.transform.textengine.DomMegObject;
import com.ibm.wbi.RequestEvent;
import com.ibm.wbi.RequestRejectedException;
import com.ibm.wbi.TransProxyRASDirector;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** A MEG that edits the pages sent through it; a subclass names its property file. */
public abstract class TextClipper {
	public abstract String getPropertiesName();

	public abstract void handleRequest(RequestEvent e) throws RequestRejectedException, IOException;

	protected boolean isTracing(long level) {
		return TransProxyRASDirector.instance().getTraceLogger().isLogging(level);
	}

	/** The request's desiredContentTypes or, where it gives none, those of the property file. */
	protected Enumeration getPreferredContentTypes(RequestEvent e) throws IOException {
		String types = e.desiredContentTypes;
		if (types == null) {
			Properties properties = new Properties();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(getPropertiesName() + ".properties")) {
				if (in != null) {
					properties.load(in);
				}
			}
			types = properties.getProperty("desiredContentTypes", "");
		}
		return new StringTokenizer(types, ", ");
	}

	protected String getInputPage(RequestEvent e) {
		return e.body;
	}

	/** The page parsed into a DOM, as the transcoder before this MEG would hand it on; null where it cannot be parsed. */
	protected Document getTranscodedDOM(RequestEvent e) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(getInputPage(e))));
		} catch (Exception x) {
			return null;
		}
	}

	/** Drops the header fields that a rewritten body no longer matches. */
	protected void reduceHeader(RequestEvent e) {
		e.header.remove("Content-Length");
	}

	protected void writeOutput(RequestEvent e, DomMegObject output) throws IOException {
		e.header.put("Content-Type", output.contentType);
		e.body = output.printer.print(output.document);
	}

	protected void writeOutput(RequestEvent e, String output) {
		e.body = output;
	}

	/** Answers with a fresh error page: the status, the content type and the message key as its body. */
	protected void forwardErrorPage(RequestEvent e, int status, String messageKey, String contentType) {
		e.status = status;
		e.header.clear();
		e.header.put("Content-Type", contentType);
		e.body = messageKey;
	}
}
