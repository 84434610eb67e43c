package com.ni.eseries.aa.devicemgt.internal;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

@ApiModel(value = "DESCRIPTION: " +
        "<BR> " +
        "This class creates an input stream of a fixed size within another input stream.  This " +
        "allows us to visit separate segments of a file without reading another segment.  " +
        "A virtual file-within-a-file structure.  " +
        "<P> " +
        "NOTES/ASSUMPTIONS: " +
        "<BR> " +
        "We must know the length of the segment.  " +
        "<P> " +
        "REFERENCE: " +
        "<BR> " +
        "None.")
public class FixedLengthInputStream extends FilterInputStream
{
    @ApiModelProperty(required=true)
    public static final int EOF = -1;
    @ApiModelProperty(required=true)
    protected long length = 0;
    @ApiModelProperty(required=true)
    protected long position = 0;
    @ApiModelProperty(required=true)
    protected long bytesReadAtMark = 0;

    /**
     * Returns a new FixedLengthInputStream object, with the specified
     * max length.
     *
     * @param in The source input stream to wrap
     * @param length The desired length of the new instance
     */
    public FixedLengthInputStream(InputStream in, long length)
    {
        // The wrapped stream is not consumed up front. Reads are simply cut off after length bytes
        // from where it stands now.
        super(in);
        // length is the segment size in bytes. position counts bytes delivered or skipped so far,
        // and bytesReadAtMark saves position for reset().
        this.length = length;
    }

    /**
     * Reads the next byte from the wrapped stream,
     * if the current read position is less than the length.
     *
     * @throws IOException If the underlying stream.read() throws
     */
    @Override
    public int read() throws IOException{

        int bytesRead = 0;

        // Once length bytes have been delivered, EOF is reported even if the wrapped stream has
        // more data.
        if (position >= length)
            return EOF;

        bytesRead = super.read();

        if (bytesRead != EOF)
            position++;

        return bytesRead;
    }

    /**
     * Reads into the given buffer,
     * if the current read position is less than the length.
     *
     * @param buffer The byte array to read into
     * @throws IOException If the underlying super.read() throws
     */
    @Override
    public int read(byte[] buffer) throws IOException{

        // Delegates to the three-argument form so the length cap applies to whole-buffer reads
        // too.
        return read(buffer, 0, buffer.length);
    }

    /**
     * Reads up to the specified number of bytes into the buffer,
     * if the current read position is less than the length.
     *
     * @param buffer The byte array to read into
     * @param offset The start offset in buffer
     * @param length The number of bytes to read
     *
     * @return int The actual number of bytes copied into buffer
     *
     * @throws IOException If the underlying stream.read(b, offset, length) throws
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException{

        int bytesRead = 0;

        // Here this.length is the segment size. The parameter named length is the caller's
        // requested count.
        if (position >= this.length)
            return EOF;

        // The request is clamped to the bytes left in the segment. For example, with 10 left and
        // 4096 requested, at most 10 are read.
        bytesRead = super.read(buffer, offset, Math.min(length, bytesAvailableInInt()));

        if (bytesRead != EOF)
            position += bytesRead;

        return bytesRead;
    }

    /**
     * Skips over and discards n bytes of data from the input stream.
     *
     * @param bytesToSkip The number of bytes to skip in the stream.
     *
     * @return long The number of bytes skipped
     *
     * @throws IOException If the underlying stream.skip(n) throws
     */
    @Override
    public long skip(long bytesToSkip) throws IOException{

        long bytesSkipped = 0;

        // A skip past the segment end stops at the end. The actual skipped amount advances
        // position, which may be less than requested.
        bytesSkipped = super.skip(Math.min(bytesToSkip, bytesAvailableInLong()));
        position += bytesSkipped;

        return bytesSkipped;
    }

    /**
     * Returns an estimate of the number of bytes that
     * can be read (or skipped over) from this input stream without blocking
     * by the next invocation of a method for this input stream.
     *
     * @return int The number of bytes available
     */
    @Override
    public int available() throws IOException{

        // Never reports more than the remaining segment bytes, even when the wrapped stream has
        // more buffered.
        int available = Math.min(super.available(), bytesAvailableInInt());

        return available;
    }

    /**
     * Marks the current read position in the input stream
     *
     * @param readlimit The hint to the stream indicating a safe mark limit
     */
    @Override
    public void mark(int readlimit){

        // position must be saved alongside the wrapped stream's mark so that reset() can restore
        // both together.
        bytesReadAtMark = position;
        super.mark(readlimit);
    }

    /**
     * Returns the read position to the previous position using the mark() method
     *
     */
    @Override
    public void reset() throws IOException{

        // The wrapped stream's reset comes first. If it throws, for example because marks are
        // unsupported, position is left unchanged.
        super.reset();
        //	Reset position too...
        position = bytesReadAtMark;
    }


    /**
     * Returns the number of bytes available for read options.
     *
     *
     * @return int The number of bytes available for read options.
     */
    protected int bytesAvailableInInt()
    {
        // The remaining count is clamped because int-based read and available calls cannot take a
        // longer segment.
        return((length - position) > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int)(length - position));
    }

    /**
     * Returns the number of bytes available for read options.
     *
     *
     * @return long The number of bytes available for read options.
     */
    protected long bytesAvailableInLong()
    {
        return(length - position);
    }



}
