package com.ni.eseries.aa.devicemgt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the stored passwords in the XML data files: the text of a
 * {@code <password version="N">} element is volumeInVersionN of the password, and
 * volumeOutVersionN turns it back.
 * <ul>
 * <li>Version 1: the UTF-8 bytes of the password in standard Base64 (with padding).</li>
 * <li>Version 2: AES-128/CBC/PKCS5Padding under the fixed key {@link #VERSION2_KEY} (its US-ASCII
 * bytes), a random 16-byte IV per value; the text is standard Base64 of IV followed by the
 * ciphertext.</li>
 * </ul>
 * This keeps passwords out of plain sight in the files; it is not a protection against someone who
 * has the files and this class. XmlDataHandler writes version 2 and reads both.
 */
public class VolumeUtils {

    /**
     * The fixed project key of version 2: 16 ASCII characters, so AES-128.
     */
    private static final String VERSION2_KEY = "eseries-aa-pwd-2";

    private static final String VERSION2_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final int IV_LENGTH = 16;

    private static final VolumeUtils instance = new VolumeUtils();

    /**
     * The 16 ASCII bytes make a 128-bit AES key; any change to VERSION2_KEY leaves stored version
     * 2 values undecodable.
     */
    private final SecretKeySpec key = new SecretKeySpec(VERSION2_KEY.getBytes(StandardCharsets.US_ASCII), "AES");

    private final SecureRandom random = new SecureRandom();

    private VolumeUtils() {
    }

    public static VolumeUtils getInstance() {
        return instance;
    }

    /**
     * Version 1 encoder: Base64 of the UTF-8 bytes; null is taken as the empty string.
     */
    public String volumeInVersion1(String clear) {
        String s = (clear == null) ? "" : clear;
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Version 1 decoder.
     *
     * @throws IllegalArgumentException if the text is not Base64
     */
    public String volumeOutVersion1(String encoded) {
        // Trimmed because the Base64 decoder rejects whitespace, which the text of an indented
        // element can carry.
        String s = (encoded == null) ? "" : encoded.trim();
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    /**
     * Version 2 encoder: Base64(IV || AES-CBC(UTF-8 bytes)); null is taken as the empty string. Two
     * calls with the same password give different text (the IV is random), and both decode back.
     */
    public String volumeInVersion2(String clear) throws GeneralSecurityException {
        String s = (clear == null) ? "" : clear;
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        // A new Cipher per call, because a Cipher holds state and is not thread safe; the shared
        // SecureRandom is.
        Cipher cipher = Cipher.getInstance(VERSION2_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
        // A 5-byte password pads to one 16-byte block, so 16 + 16 = 32 bytes and 44 Base64
        // characters; the empty string also gives a full padding block.
        ByteBuffer out = ByteBuffer.allocate(iv.length + body.length);
        out.put(iv).put(body);
        return Base64.getEncoder().encodeToString(out.array());
    }

    /**
     * Version 2 decoder.
     *
     * @throws GeneralSecurityException if the text does not decrypt under the key (wrong padding)
     * @throws IllegalArgumentException if the text is not Base64 or too short to hold an IV and a block
     */
    public String volumeOutVersion2(String encoded) throws GeneralSecurityException {
        String s = (encoded == null) ? "" : encoded.trim();
        byte[] all = Base64.getDecoder().decode(s);
        // Needs the IV plus whole blocks after it: 32 or 48 bytes pass, 40 does not. Checked here
        // so short input gives the documented IllegalArgumentException.
        if (all.length < 2 * IV_LENGTH || (all.length - IV_LENGTH) % 16 != 0) {
            throw new IllegalArgumentException("Not a version 2 password value");
        }
        Cipher cipher = Cipher.getInstance(VERSION2_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(all, IV_LENGTH)));
        byte[] clear = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        return new String(clear, StandardCharsets.UTF_8);
    }
}
