/*
 * Holds a firmware preamble's header length and the raw preamble bytes it was given; the getter
 * returns that same array, not a copy.
 */
package com.ni.eseries.aa.devicemgt.embeddedcfw;

public class PreambleData {
    private int headerLen;
    private byte[] copyOfBytesRead;

    public PreambleData(final int headerLen, final byte[] copyOfBytesRead) {
        this.headerLen = headerLen;
        this.copyOfBytesRead = copyOfBytesRead;
    }
    public int getHeaderLen() {
        return headerLen;
    }
    public byte[] getCopyOfBytesRead() {
        return copyOfBytesRead;
    }
}
