// Stand-in for the proxy's plug-in base class: keeps the MEGs a plug-in registers.
package com.ibm.wbi;

import com.ibm.transform.textengine.mutator.TextClipper;
import java.util.ArrayList;
import java.util.List;

/** A plug-in the proxy loads by name; its enable() registers its MEGs with addMeg. */
public abstract class Plugin {
	private final List<TextClipper> megs = new ArrayList<>();

	public abstract void enable() throws PluginException;

	protected void addMeg(TextClipper meg) {
		megs.add(meg);
	}

	/** The MEGs registered so far, in the order the proxy sends a request through them. */
	public List<TextClipper> getMegs() {
		return megs;
	}
}
