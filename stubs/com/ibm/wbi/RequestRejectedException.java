// Stand-in for the proxy's exception for a request that a MEG turns down.
package com.ibm.wbi;

/** A MEG rejected the request. */
public class RequestRejectedException extends Exception {
}
