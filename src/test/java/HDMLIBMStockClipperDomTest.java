/*
 * Drives the HDML IBM stock clipper plug-in the way the proxy would: send enables a fresh plug-in
 * and passes one RequestEvent to the first MEG it registered, and tests then check the status,
 * header fields, body and MEG context. Tracing depends on the trace.mask system property and
 * System.err, so the test that changes them restores both.
 */
import static org.junit.Assert.*;

import com.ibm.transform.textengine.mutator.TextClipper;
import com.ibm.wbi.RequestEvent;
import com.ibm.wbi.RequestRejectedException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;

/** The plug-in's jobs, through enable() and the MEG it registers, as the proxy joins them. */
public class HDMLIBMStockClipperDomTest {
	/**
	 * enable must run before getMegs, because the MEGs are registered there; only the first MEG
	 * handles the event.
	 */
	private static RequestEvent send(String page, String desiredContentTypes) throws Exception {
		HDMLIBMStockClipperDom plugin = new HDMLIBMStockClipperDom();
		plugin.enable();
		RequestEvent e = new RequestEvent(page, desiredContentTypes);
		plugin.getMegs().get(0).handleRequest(e);
		return e;
	}

	private static String nyse() throws Exception {
		// The path is relative to the working directory.
		return new String(Files.readAllBytes(Paths.get("stubs/nyse.hdml")), "UTF-8");
	}

	@Test
	public void enableRegistersTheEditorAndTracesItsConstructor() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream traced = new ByteArrayOutputStream();
		HDMLIBMStockClipperDom plugin = new HDMLIBMStockClipperDom();
		// The first plug-in is enabled with trace.mask unset, so tracing is off; only the second
		// enable writes trace lines. The expected output therefore holds exactly one entry and
		// exit pair.
		System.setErr(new PrintStream(traced, true));
		try {
			plugin.enable();
			System.setProperty("trace.mask", "4096");
			new HDMLIBMStockClipperDom().enable();
		} finally {
			System.clearProperty("trace.mask");
			System.setErr(err);
		}
		List<TextClipper> megs = plugin.getMegs();
		assertEquals(1, megs.size());
		assertEquals("HDMLIBMStockClipperDomEditor", megs.get(0).getClass().getName());
		// Line separators are normalised so the comparison holds on any platform.
		assertEquals("HDMLIBMStockClipperDomEditor.constructor entry\nHDMLIBMStockClipperDomEditor.constructor exit\n",
			traced.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void enableWithoutHDMLPrinterThrowsAndRegistersNothing() throws Exception {
		URL classes = HDMLIBMStockClipperDom.class.getProtectionDomain().getCodeSource().getLocation();
		// The parent is the platform loader, so the plug-in's classes load through this loader,
		// and any name ending in .HDMLPrinter fails to load.
		ClassLoader hiding = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				if (name.endsWith(".HDMLPrinter")) {
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		};
		Object plugin = hiding.loadClass("HDMLIBMStockClipperDom").getDeclaredConstructor().newInstance();
		try {
			plugin.getClass().getMethod("enable").invoke(plugin);
			fail("enable() passed without HDMLPrinter");
		} catch (InvocationTargetException x) {
			// The exception is compared by name because the hiding loader loads its own
			// PluginException class.
			assertEquals("com.ibm.wbi.PluginException", x.getCause().getClass().getName());
		}
		assertTrue(((List<?>) plugin.getClass().getMethod("getMegs").invoke(plugin)).isEmpty());
	}

	@Test
	public void clipsTheIBMQuoteForHDMLFromThePropertyFile() throws Exception {
		// With null types, the preferred types come from the property file.
		RequestEvent e = send(nyse(), null);
		assertEquals(200, e.status);
		assertEquals("text/x-hdml", e.header.get("Content-Type"));
		// Content-Length is dropped because the body was rewritten.
		assertFalse(e.header.containsKey("Content-Length"));
		assertTrue(e.body, e.body.matches("(?s)<HDML VERSION=\"3.0\"><DISPLAY NAME=\"quote\">\\s*IBM Corp \\(NYSE: IBM\\)<BR/>\\s*Last 312.40<BR/>\\s*Change \\+1.25<BR/>\\s*</DISPLAY>\\s*</HDML>\\s*"));
		assertEquals("HDMLIBMStockClipperDomEditor", e.getMegContext().get("HDMLIBMStockClipped"));
		assertEquals("HDMLIBMStockClipperDomEditor", e.getMegContext().get("IBMStockClipped"));
	}

	@Test
	public void hdmlPagesThatCannotBeClipped() throws Exception {
		// An empty type list gives no tokens, which is answered with 417.
		RequestEvent e = send(nyse(), "");
		assertEquals(417, e.status);
		assertEquals("TC_MISSING_TARGET_CONTENT_TYPE", e.body);
		try {
			send("<HDML><DISPLAY>", "text/x-hdml");
			fail("a page with no DOM was not rejected");
		} catch (RequestRejectedException expected) {
		}
		for (String page : new String[] {"<HDML><NODISPLAY>(NYSE: IBM)</NODISPLAY></HDML>", "<HDML><DISPLAY>(NYSE: T)</DISPLAY></HDML>"}) {
			assertEquals(page, send(page, "text/x-hdml").body);
		}
	}

	@Test
	public void otherPagesPassThrough() throws Exception {
		RequestEvent e = send(nyse(), "text/html,text/x-hdml");
		assertEquals(200, e.status);
		assertEquals(nyse(), e.body);
		e = send("", "text/html");
		assertEquals(417, e.status);
		assertEquals("TC_EMPTY_PAGE", e.body);
	}
}
