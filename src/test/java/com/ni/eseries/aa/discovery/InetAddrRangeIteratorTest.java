/*
 * Checks the v4 and v6 range iterators used by discovery. It covers count, the first and last
 * address, the skipping of host octets 0 and 255 in v4, the carry into the next 16-bit group in
 * v6, an end before the start, and a v4 address with too few octets.
 */
package com.ni.eseries.aa.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;

import org.junit.Test;

/**
 * The address ranges that discovery scans: first and last address, count, and an empty range.
 */
public class InetAddrRangeIteratorTest {

	@Test
	public void v4RangeSkipsHostOctetsZeroAnd255AndKeepsTheEnd() throws Exception {
		InetV4AddrRangeIterator it = new InetV4AddrRangeIterator("10.1.1.0", "10.1.2.2");
		// x.y.z.1 .. x.y.z.254, then x.y.(z+1).1 .. 2
		assertEquals(254 + 2, it.count());
		// The first address is taken before the loop, so a range holding only one address would
		// leave last null and fail the final check.
		assertEquals(InetAddress.getByName("10.1.1.1"), it.next());
		InetAddress last = null;
		while (it.hasNext()) {
			InetAddress a = it.next();
			assertFalse(a.getHostAddress().endsWith(".255"));
			last = a;
		}
		assertEquals(InetAddress.getByName("10.1.2.2"), last);
	}

	@Test
	public void v6RangeCarriesIntoTheNextGroupAndKeepsTheEnd() throws Exception {
		// Unlike the v4 octet 255, the group value ffff is produced here, while c0a9:0 is skipped.
		InetV6AddrRangeIterator it = new InetV6AddrRangeIterator("0:0:0:0:0:ffff:c0a8:fffe", "0:0:0:0:0:ffff:c0a9:2");
		// fffe, ffff, then the carry: c0a9:1, c0a9:2
		assertEquals(4, it.count());
		assertEquals(InetAddress.getByName("::ffff:c0a8:fffe"), it.next());
		assertEquals(InetAddress.getByName("::ffff:c0a8:ffff"), it.next());
		assertEquals(InetAddress.getByName("0:0:0:0:0:ffff:c0a9:1"), it.next());
		assertEquals(InetAddress.getByName("0:0:0:0:0:ffff:c0a9:2"), it.next());
		assertFalse(it.hasNext());
	}

	@Test
	public void endBeforeStartIsEmpty() {
		// Each check builds its own iterator from the same reversed bounds.
		assertEquals(0, new InetV4AddrRangeIterator("10.1.1.9", "10.1.1.3").count());
		assertFalse(new InetV4AddrRangeIterator("10.1.1.9", "10.1.1.3").hasNext());
		assertEquals(0, new InetV6AddrRangeIterator("0:0:0:0:0:0:0:9", "0:0:0:0:0:0:0:3").count());
	}

	@Test(expected = IllegalStateException.class)
	public void v4AddressMustHaveFourOctets() {
		// Three octets make the constructor throw IllegalStateException.
		new InetV4AddrRangeIterator("10.1.1", "10.1.1.3");
	}
}
