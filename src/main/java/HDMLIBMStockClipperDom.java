import com.ibm.wbi.Plugin;
import com.ibm.wbi.PluginError;
import com.ibm.wbi.PluginException;

/**
 * This is a WBI plugin that locates IBM stock information
 * in NYSE stock information pages and removes everything else.
 */
public class HDMLIBMStockClipperDom
	extends Plugin
{
	/*
	 ***********************************************************************
	 *                        EXTERNAL ENTRY POINTS                        *
	 ***********************************************************************
	 */


	/**
	 * We override enable() to make sure that the HDML transformation classes
	 * are on our classpath before attempting to install.
	 */
		
	public void enable() throws PluginException {
	    // Loading HDMLPrinter by name first makes a missing HDML transcoder fail enable() before
	    // the editor is created or registered.
	    try {
		Class.forName("com.ibm.transform.textengine.mutator.hdml.HDMLPrinter");
		HDMLIBMStockClipperDomEditor editor = new HDMLIBMStockClipperDomEditor();
		try {
		    addMeg(editor);
		} catch (PluginError e) {
		    // A registration failure is only printed, so enable() still returns normally without
		    // the editor installed.
		    e.printStackTrace();
		}
	   } catch (ClassNotFoundException e) {
		throw new PluginException("Cannot find HDMLPrinter.  Maybe HDMLTranscoder not installed?");
	   }
	}
}
