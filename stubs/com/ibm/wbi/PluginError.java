// Stand-in for the proxy's unchecked plug-in registration error.
package com.ibm.wbi;

/** A plug-in could not be registered. */
public class PluginError extends Error {
}
