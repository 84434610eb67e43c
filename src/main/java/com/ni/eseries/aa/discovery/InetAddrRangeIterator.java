/*
 * Iterator over InetAddress values that also reports a count.
 */
package com.ni.eseries.aa.discovery;

import java.net.InetAddress;
import java.util.Iterator;

public abstract class InetAddrRangeIterator implements Iterator<InetAddress> {

	public abstract int count();
}
