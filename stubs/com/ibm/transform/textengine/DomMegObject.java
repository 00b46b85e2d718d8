// Stand-in for the text engine's DOM output object.
package com.ibm.transform.textengine;

import com.ibm.transform.textengine.mutator.hdml.HDMLPrinter;
import org.w3c.dom.Document;

/** A DOM handed on as a MEG's output, with its content type and the printer that writes it. */
public class DomMegObject {
	public final Document document;
	public final String contentType;
	public final HDMLPrinter printer;

	public DomMegObject(Document document, String contentType, HDMLPrinter printer) {
		this.document = document;
		this.contentType = contentType;
		this.printer = printer;
	}
}
