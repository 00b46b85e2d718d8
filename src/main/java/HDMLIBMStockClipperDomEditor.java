import com.ibm.ras.RASTraceLogger;
import com.ibm.transform.textengine.DomMegObject;
import com.ibm.transform.textengine.mutator.DOMUtilities;
import com.ibm.transform.textengine.mutator.TextClipper;
import com.ibm.transform.textengine.mutator.hdml.HDMLPrinter;
import com.ibm.wbi.MegContext;
import com.ibm.wbi.RequestEvent;
import com.ibm.wbi.RequestRejectedException;
import com.ibm.wbi.TransProxyRASDirector;

import java.io.IOException;
import java.util.Enumeration;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class HDMLIBMStockClipperDomEditor
extends TextClipper
{
  /*
   ***********************************************************************
   *                               COPYRIGHT                             *
   ***********************************************************************
   */

  /** Copyright statement */
  public static final String COPYRIGHT       = " (C) Copyright IBM Corp. 1999, 2000. All Rights Reserved. ";


  /*
   ***********************************************************************
   *                        STATIC CONSTANT VALUES                       *
   ***********************************************************************
   */
 
  /** Name of property file for this class */
  private static final String PROPERTY_FILE = "plugins/samples/HDMLIBMStockClipperDom";

  /** Property file key for output HDML content type preference */
  private static final String PREF_OUTPUT_CONTENT_TYPE = "desiredContentTypes";

  /** Size of a buffer fragment */
  private static final int BUFFER_FRAGMENT_SIZE = 10 * 1024;

  /** Logging flag:  Trace method entry */
  private static final long TRACE_METHOD_ENTRY = 4096L;
  
  /** Logging flag:  Trace method exit */
  private static final long TRACE_METHOD_EXIT  = 4096L;
  
  /** Logging flag:  Trace misc info */
  private static final long TRACE_MISC_MESSAGE = 16L;

  /** Logging flag:  Trace copious info (e.g., page contents) */
  private static final long TRACE_LONG_MESSAGE = 8192L;

  /** Logging flag:  Trace exceptions. */
  private static final long TRACE_EXCEPTION    = 8L;

  /** Logging flag:  Log error message */
  private static final long LOG_CONFIG_ERROR   = 4L;

  /** Logging flag:  Log error message */
  private static final long LOG_ERROR          = 4L;

  /** Logging flag:  Log exception */
  private static final long LOG_EXCEPTION      = 4L;
  
  
  /*
   ***********************************************************************
   *                    ASSORTED STATIC AND INSTANCE VARIABLES           *
   ***********************************************************************
   */
 
  /** Static access to trace/log facility */
  private static TransProxyRASDirector s_ras = TransProxyRASDirector.instance();

  /** Name of message file for this plugin */
  private static final String MSG_FILE = "com.ibm.transform.plugin_msgs";

  /** Platform dependent line separation string */
  private static String s_nl = System.getProperties().getProperty("line.separator","\n");

  /** Convenience reference to the trace logger */
  private static RASTraceLogger s_tracer = s_ras.getTraceLogger();

  
  /*
   ***********************************************************************
   *                          CONSTRUCTOR AND EXTERNAL ENTRY POINTS      *
   ***********************************************************************
   */
  
  public HDMLIBMStockClipperDomEditor() {
    if (isTracing(TRACE_METHOD_ENTRY)) {
       s_ras.trcLog().entry(TRACE_METHOD_ENTRY, this, "constructor");
    }
    if (isTracing(TRACE_METHOD_EXIT)) {
      s_ras.trcLog().exit(TRACE_METHOD_EXIT, this, "constructor");
    }
  }


  /**
   * Create subclass-specific property file name
   */
  public String getPropertiesName()
  {
    return PROPERTY_FILE;
  }


  /**
   * @param e is the event object that is passed to the handleRequest method.
   *
   * @throws com.ibm.wbi.RequestRejectedException if no transcoded DOM
   *            is available for the request.
   * @throws java.io.IOException
   */

  public void handleRequest(RequestEvent e)
	throws RequestRejectedException, IOException {
    MegContext context = e.getMegContext();

    // An empty list means no output type is configured, which is answered with a 417 error page
    // instead of the input.
    Enumeration contentTypes = getPreferredContentTypes(e);
    if(!contentTypes.hasMoreElements()){
	System.err.println("No output content-type specified.  Check the preferences files.");
	forwardErrorPage(e, 417,
                                  "TC_MISSING_TARGET_CONTENT_TYPE",
                                  "text/x-hdml");
	return;
    }

    // Get preferred content type and see if it is the type for which we
    // are to clip the DOM object that represents the original input 
    // content.  If so, and if the DOM object fulfills the needs of
    // this plugin, clip the DOM object's data without converting
    // it back to a streamable format.
    DomMegObject domOutput = null;
    String contentType = "";
    String inputPage = "";

    //clip dom object and output if possible, then set the MegResource object value
    if (contentTypes.hasMoreElements()) {
      // Only the first preferred content type is examined; any later entries are ignored.
      contentType = contentTypes.nextElement().toString();
      // For any other first type, no DOM is requested and the unmodified input page is written
      // below.
      if (contentType.equalsIgnoreCase("text/x-hdml")) {
        // Ask the preceding plugin to give us a DOM object.
        Document dom = getTranscodedDOM(e);
        // A missing DOM rejects the request instead of falling back to the raw input page.
        if (dom == null) {
          throw new RequestRejectedException();
        }

        // Find the DISPLAY node where we want to start clipping and
        // remove all siblings before that node.
        Node doc_top = null;
        Node ibm_line = null;
        Node ibm_line_parent = null;
        
        doc_top = DOMUtilities.findNodeOfType(dom, "DISPLAY");
        if (doc_top != null) {
          // Find NYSE: IBM section
          while (ibm_line == null && doc_top != null) {
            ibm_line = DOMUtilities.findChildWithNodeMatchingPattern(doc_top, "*(NYSE: IBM*", true);
            if (ibm_line == null) {
              doc_top = doc_top.getNextSibling();
            }
          }
          if (ibm_line != null) {
            // Remove siblings above the card that holds ibm_line
            DOMUtilities.removeSiblingsBefore(doc_top);
          
            // Remove the siblings before ibm_line
            DOMUtilities.removeSiblingsBefore(ibm_line);
            // Remove everything from the first non-PVC_ link onward
            ibm_line_parent = ibm_line.getParentNode();
            // The scan stops at the first A whose HREF lacks "PVC_". DOM getAttribute returns ""
            // when HREF is absent, so an A without HREF also stops it.
            boolean need_clipping = false;
            Node next_node = ibm_line.getNextSibling();
            while (need_clipping == false && next_node != null) {
              if (next_node.getNodeName().equalsIgnoreCase("A") &&
                  ((Element)next_node).getAttribute("HREF").indexOf("PVC_") < 0) {
                need_clipping = true;
              }
              if (need_clipping == false) {
                next_node = next_node.getNextSibling();
              }
            }
            // Everything from that link to the end of the parent is removed. If no such link is
            // found, next_node is null and nothing is removed.
            while (next_node != null) {
              // The next sibling is read before removal because a detached node no longer links to
              // its former siblings.
              Node tmpnode = next_node.getNextSibling();
              ibm_line_parent.removeChild(next_node);
              next_node = tmpnode;
            }
            // Remove the hyperlinks
            Node present_node = DOMUtilities.findNodeOfType(doc_top, "A");
            // The search restarts from doc_top after each removal, since the removed node cannot
            // be used to continue the walk.
            while (present_node != null) {
              present_node.getParentNode().removeChild(present_node);
              present_node = DOMUtilities.findNodeOfType(doc_top, "A");
            }
            // Remove IMG node that may not be involved in hyperlink.
            present_node = DOMUtilities.findNodeOfType(doc_top, "IMG"); 
            // A second pass removes any IMG that was not inside a removed link.
            while (present_node != null) {
              present_node.getParentNode().removeChild(present_node);
              present_node = DOMUtilities.findNodeOfType(doc_top, "IMG");
            }
            domOutput = new DomMegObject(dom, contentType, new HDMLPrinter());
          }
        }    
      }
    }
  
    // Without a clipped DOM, the input page is used as it arrived.
    if (domOutput == null) {
      inputPage = getInputPage(e);
    }

    // Now write the adjusted page to the output stream
    if (domOutput != null || inputPage.length() != 0) {
      // This marker is set even when the unclipped input page is written.
      context.setMegResource("HDMLIBMStockClipped", this.getClass().getName());
      reduceHeader(e);
      if (domOutput != null) {
        writeOutput(e, domOutput);
      } else {
        writeOutput(e, inputPage);
      }
      context.setMegResource("IBMStockClipped", this.getClass().getName());
    } 
    else {
      forwardErrorPage(e, 417,
                                  "TC_EMPTY_PAGE",
                                  "text/x-hdml");
    }

  }

}
