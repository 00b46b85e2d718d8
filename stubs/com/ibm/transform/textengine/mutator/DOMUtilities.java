// Stand-in for the text engine's DOM helpers.
package com.ibm.transform.textengine.mutator;

import java.util.regex.Pattern;
import org.w3c.dom.Node;

/** Finds and removes nodes in a DOM. */
public class DOMUtilities {
	/** The first element of that name, case ignored, in a depth-first walk of node and all below it; null if none. */
	public static Node findNodeOfType(Node node, String name) {
		if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase(name)) {
			return node;
		}
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			Node found = findNodeOfType(child, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first child whose text matches the pattern ('*' stands for any run of characters) or, if deep, that holds such a text below it; null if none. */
	public static Node findChildWithNodeMatchingPattern(Node node, String pattern, boolean deep) {
		Pattern compiled = Pattern.compile("(?s)" + Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			String text = child.getNodeValue();
			if (text != null && compiled.matcher(text).matches() || deep && findChildWithNodeMatchingPattern(child, pattern, true) != null) {
				return child;
			}
		}
		return null;
	}

	/** Removes every sibling before node from their parent. */
	public static void removeSiblingsBefore(Node node) {
		while (node.getPreviousSibling() != null) {
			node.getParentNode().removeChild(node.getPreviousSibling());
		}
	}
}
