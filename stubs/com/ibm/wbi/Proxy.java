// Stand-in for the proxy's part: loads a plug-in, enables it and sends one page through its MEGs.
package com.ibm.wbi;

import com.ibm.transform.textengine.mutator.TextClipper;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The start: {@code Proxy PLUGIN_CLASS PAGE [DESIRED_CONTENT_TYPES]} prints the answer's status, header fields and body. */
public class Proxy {
	public static void main(String[] args) throws Exception {
		Plugin plugin = (Plugin) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		plugin.enable();
		String page = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		RequestEvent e = new RequestEvent(page, args.length > 2 ? args[2] : null);
		for (TextClipper meg : plugin.getMegs()) {
			meg.handleRequest(e);
		}
		System.out.println(e.status);
		e.header.forEach((key, value) -> System.out.println(key + ": " + value));
		System.out.println();
		System.out.println(e.body);
	}
}
