/*
 * Iterates IPv4 addresses from a start address to an end address inclusive, holding each address
 * as four integer octets in BitAddr. Increment carries like a counter whose last octet runs 1 to
 * 254 and whose other octets run 0 to 254, so addresses ending in 0 or 255 are skipped. next
 * returns the current address and then advances; hasNext compares octet by octet against the end.
 * count walks the range and then restarts from start.
 */
package com.ni.eseries.aa.discovery;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class InetV4AddrRangeIterator extends InetAddrRangeIterator {

	public static class BitAddr implements Comparable<BitAddr> {
		
		private static final int supportBytes = 4;
		/**
		 * Highest value an octet reaches while incrementing.
		 */
		private static final int hibyte = 254;
		
		private int[] addr;
		
		public BitAddr(BitAddr addr) {
			// Copies the octets so advancing the iterator never changes the start address.
			this.addr = Arrays.copyOf(addr.addr, addr.addr.length);
		}

		public BitAddr(String addrString) {
			String[] addrParts = addrString.split("\\.");
			int len = addrParts.length;
			if(len != supportBytes){
				throw new IllegalStateException("Address must be " + supportBytes + " bytes");
			}
			addr = new int[addrParts.length];
			for (int i = 0; i < addr.length; i++) {
				addr[i] = Integer.parseInt(addrParts[i]);
			}
			if (addr[supportBytes-1] == 0) {
				addr[supportBytes-1] = 1;
			}
		}

		public void increment(){
			for (int i = addr.length -1; i >= 0; i--) {
				if (addr[i] < hibyte) {
					addr[i]++;
					break;
				}
				else {
					if (i == (addr.length -1)) {
						addr[i] = 1;
					}
					else{
						addr[i] = 0;
					}
					
				}
			}
		}
		
		@Override
		public int compareTo(BitAddr o) {
			if (addr.length != o.addr.length) {
				throw new IllegalStateException("Must compare same byte length");
			}
			
			int ret = 0;

			// The first octet that differs decides the order, from most to least significant.
			for (int i = 0; i < addr.length; i++) {
				if (addr[i] < o.addr[i]) {
					ret = -1;
				}
				else if (addr[i] > o.addr[i]) {
					ret = 1;
				}
				if (ret != 0) {
					break;
				}
			}
			
			return ret;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + Arrays.hashCode(addr);
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			BitAddr other = (BitAddr) obj;
			if (!Arrays.equals(addr, other.addr))
				return false;
			return true;
		}

		@Override
		public String toString() {
			StringBuilder buf = new StringBuilder();
			
			for (int i = 0; i < addr.length; i++) {
				if (i != 0){
					buf.append(".");
				}
				buf.append(addr[i]);
			}
			
			return buf.toString();
		}
		
		
	}
	
	private final BitAddr start;
	private final BitAddr end;
	private BitAddr current;

	public InetV4AddrRangeIterator(String start, String end) {
		super();
		this.start = new BitAddr(start);
		this.end = new BitAddr(end);
		current = new BitAddr(this.start);

	}

	@Override
	public int count() {
		int ret = 0;
		while (hasNext()) {
			ret++;
			next();
		}
		
		// Restores the iteration to start; calling count midway also restarts any iteration in
		// progress.
		current = new BitAddr(start);
		return ret;
	}

	@Override
	public boolean hasNext() {
		// Less than 1 means at or before end, so end itself is returned.
		boolean ret = current.compareTo(end) < 1;
		return ret;
	}

	@Override
	public InetAddress next() {
		String x = current.toString();
		current.increment();
		InetAddress ret;
		try {
			// The string is a dotted literal, so getByName parses it without a name lookup; a
			// failure yields null.
			ret = InetAddress.getByName(x);
		} catch (UnknownHostException e) {
			ret = null;
		}
		return ret;
	}

	@Override
	public void remove(){}
}
