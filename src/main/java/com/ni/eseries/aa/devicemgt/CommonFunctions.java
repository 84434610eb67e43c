package com.ni.eseries.aa.devicemgt;

import com.google.common.io.BaseEncoding;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PremiumFeature;
import devmgr.api.symbol.Volume;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the services: checks on a device's object graph, names for new
 * repository volumes, the password encryption the array expects, and a retry loop.
 */
public class CommonFunctions {

	/**
	 * Prefix of generated repository volume labels; the number after it has four digits.
	 */
	public static final String REPOSITORY_NAME_PREFIX = "repos_";
	private static final int MAX_REPOSITORY_NUMBER = 9999;

	/**
	 * The firmware generation (07.83) that brought the batch statistics call
	 * (getCumulativeStatisticsBundles) and dynamic disk pools.
	 */
	public static final int FREMONT_FIRMWARE_MAJOR = 7;
	public static final int FREMONT_FIRMWARE_MINOR = 83;

	// Password encryption parameters; see encryptPassword.
	private static final String KEY_DERIVATION = "PBKDF2WithHmacSHA256";
	private static final int KEY_DERIVATION_ITERATIONS = 10000;
	private static final int KEY_BITS = 128;
	private static final int SALT_BYTES = 16;
	private static final String CIPHER = "AES/GCM/NoPadding";
	private static final int IV_BYTES = 12;
	private static final int TAG_BITS = 128;

	/**
	 * These sets leave out I, O, l, 0 and 1.
	 */
	private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
	private static final String LOWER = "abcdefghijkmnopqrstuvwxyz";
	private static final String DIGITS = "23456789";
	private static final String SYMBOLS = "!#%+-=?@_~";
	private static final String ALL_CHARS = UPPER + LOWER + DIGITS + SYMBOLS;

	private static final SecureRandom random = new SecureRandom();
	private static final BaseEncoding hex = BaseEncoding.base16().lowerCase();

	private CommonFunctions() {
	}

	/**
	 * True when the graph holds a single controller. A missing graph counts as duplex.
	 */
	public static boolean isSimplexConfiguration(ObjectBundle bundle) {
		if (bundle == null || bundle.getController() == null) {
			return false;
		}
		// An empty controller array counts as simplex; only a null array counts as duplex.
		return bundle.getController().length < 2;
	}

	/**
	 * True when the array runs firmware of the Fremont generation (07.83) or later, which
	 * answers the batch statistics call and can create dynamic disk pools. An unknown or
	 * unparsable version counts as older.
	 */
	public static boolean isFremontCompatible(ObjectBundle bundle) {
		if (bundle == null || bundle.getSa() == null || bundle.getSa().getSaData() == null) {
			return false;
		}
		int[] version = parseFirmwareVersion(bundle.getSa().getSaData().getFwVersion());
		if (version == null) {
			return false;
		}
		// Major decides first: 8.00 passes, 7.83 and 7.90 pass, 7.82 and 6.99 do not.
		if (version[0] != FREMONT_FIRMWARE_MAJOR) {
			return version[0] > FREMONT_FIRMWARE_MAJOR;
		}
		return version[1] >= FREMONT_FIRMWARE_MINOR;
	}

	/**
	 * Reads major and minor from a firmware version, either dotted ("08.20.00.00") or as eight
	 * digits ("08200000"), the two forms ControllerFirmwarePackage accepts. Returns null when
	 * neither form matches.
	 */
	private static int[] parseFirmwareVersion(String version) {
		if (version == null) {
			return null;
		}
		String v = version.trim();
		try {
			if (v.contains(".")) {
				String[] parts = v.split("\\.");
				if (parts.length >= 2) {
					return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
				}
			} else if (v.length() >= 8) {
				// "08200000" gives [8, 20]; an undotted string shorter than eight characters
				// yields null.
				return new int[] { Integer.parseInt(v.substring(0, 2)), Integer.parseInt(v.substring(2, 4)) };
			}
		} catch (NumberFormatException e) {
			// Not a version this check understands; treated as older firmware.
		}
		return null;
	}

	/**
	 * Returns a repository volume label that no volume in the graph uses.
	 */
	public static String getNewRepositoryName(ObjectBundle bundle) throws Exception {
		return getNewRepositoryName(bundle, Collections.<String>emptySet());
	}

	/**
	 * Returns a repository volume label that neither a volume in the graph nor the given names
	 * use: "repos_" followed by the lowest free four-digit number. The caller adds the result to
	 * its set when it hands out several names before the graph shows them.
	 */
	public static String getNewRepositoryName(ObjectBundle bundle, Set<String> existing)
			throws Exception {
		// getVolumeLabels builds a new set, so adding the caller's names never changes the
		// caller's set.
		Set<String> names = getVolumeLabels(bundle);
		if (existing != null) {
			names.addAll(existing);
		}
		return nextRepositoryName(names);
	}

	/**
	 * Returns count distinct repository labels, none used by a volume in the graph, in
	 * ascending order.
	 */
	public static List<String> getNewRepositoryNames(int count, ObjectBundle bundle)
			throws Exception {
		Set<String> names = getVolumeLabels(bundle);
		// A zero or negative count gives an empty list; Math.max keeps the capacity from being
		// negative.
		List<String> ret = new ArrayList<>(Math.max(count, 0));
		for (int i = 0; i < count; i++) {
			String name = nextRepositoryName(names);
			// Marks the name as taken, so the next pass picks the following free number.
			names.add(name);
			ret.add(name);
		}
		return ret;
	}

	private static Set<String> getVolumeLabels(ObjectBundle bundle) {
		Set<String> names = new HashSet<>();
		if (bundle != null && bundle.getVolume() != null) {
			for (Volume v : bundle.getVolume()) {
				names.add(v.getLabel());
			}
		}
		return names;
	}

	private static String nextRepositoryName(Set<String> used) throws SanModelException {
		for (int i = 1; i <= MAX_REPOSITORY_NUMBER; i++) {
			// The lowest gap wins: with repos_0001 and repos_0003 taken, repos_0002 is returned.
			String name = String.format("%s%04d", REPOSITORY_NAME_PREFIX, i);
			if (!used.contains(name)) {
				return name;
			}
		}
		// Reached only when all 9999 numbers are taken.
		throw SanModelException.mkDevlibException(ExceptionTypes.cannotCreateNewRepository,
				new Exception("Cannot generate unique repository name!"));
	}

	/**
	 * True when the ref is null, empty or only zeros, the way the array marks "no object".
	 */
	public static boolean isEmptyRef(String ref) {
		if (ref == null) {
			return true;
		}
		// "0000" counts as empty, "0001" does not.
		for (int i = 0; i < ref.length(); i++) {
			if (ref.charAt(i) != '0') {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when every enabled premium feature is in compliance: licensed and within its limits.
	 */
	public static boolean isArrayCompliant(ObjectBundle bundle) {
		if (bundle == null || bundle.getSa() == null) {
			return false;
		}
		PremiumFeature[] features = bundle.getSa().getPremiumFeatures();
		if (features != null) {
			for (PremiumFeature f : features) {
				// Disabled features are not checked at all.
				if (f.isIsEnabled() && (!f.isIsCompliant() || !f.isIsWithinLimits())) {
					return false;
				}
			}
		}
		FeatureState[] states = bundle.getSa().getFeatureState();
		if (states != null) {
			for (FeatureState state : states) {
				// Feature states are checked for compliance only; they carry no limits.
				if (state.isIsEnabled() && !state.isIsCompliant()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Encrypts a secret (a new array password or a CHAP secret) for the array, keyed by the
	 * array's current admin password, which the array also knows. The scheme:
	 * <ol>
	 * <li>salt = 16 random bytes; key = PBKDF2WithHmacSHA256(password = the admin password as
	 * chars, an empty string when there is none; salt; 10000 iterations; 128 bits);</li>
	 * <li>iv = 12 random bytes; AES/GCM/NoPadding with that key, iv and a 128-bit tag, no
	 * associated data, over the UTF-8 bytes of the secret;</li>
	 * <li>the EncryptedPassword carries salt, iv and cipherText (the GCM output: ciphertext
	 * followed by the 16-byte tag), each as lower-case hex.</li>
	 * </ol>
	 * The array derives the same key from its admin password and the salt and decrypts; a tag
	 * mismatch means the key password was not the current admin password.
	 */
	public static EncryptedPassword encryptPassword(String key, String secret) {
		try {
			byte[] salt = new byte[SALT_BYTES];
			byte[] iv = new byte[IV_BYTES];
			// Salt and iv are drawn fresh on every call. GCM must not see the same iv twice under
			// one key, and the salt travels with the result for the array's own derivation.
			random.nextBytes(salt);
			random.nextBytes(iv);

			char[] password = (key == null) ? new char[0] : key.toCharArray();
			SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_DERIVATION);
			byte[] aesKey = factory.generateSecret(
					new PBEKeySpec(password, salt, KEY_DERIVATION_ITERATIONS, KEY_BITS)).getEncoded();

			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
					new GCMParameterSpec(TAG_BITS, iv));
			byte[] plain = (secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8);
			// doFinal appends the 16-byte tag. An 8-byte secret yields 24 bytes, 48 hex digits;
			// salt and iv come out as 32 and 24 hex digits.
			byte[] encrypted = cipher.doFinal(plain);

			EncryptedPassword ret = new EncryptedPassword();
			ret.setSalt(hex.encode(salt));
			ret.setIv(hex.encode(iv));
			ret.setCipherText(hex.encode(encrypted));
			return ret;
		} catch (GeneralSecurityException e) {
			// PBKDF2 and AES/GCM are part of every Java runtime, so this is not expected.
			throw new IllegalStateException("Unable to encrypt password", e);
		}
	}

	/**
	 * Generates a random secret of len characters (at least 4) from upper- and lower-case
	 * letters, digits and symbols, with at least one of each.
	 */
	public static String generateStrongPassword(int len) {
		// At least four characters, so each class still gets one slot.
		int length = Math.max(len, 4);
		List<Character> chars = new ArrayList<>(length);
		chars.add(pick(UPPER));
		chars.add(pick(LOWER));
		chars.add(pick(DIGITS));
		chars.add(pick(SYMBOLS));
		while (chars.size() < length) {
			chars.add(pick(ALL_CHARS));
		}
		// Without the shuffle, the first four characters would always be upper, lower, digit and
		// symbol in that order.
		Collections.shuffle(chars, random);

		StringBuilder sb = new StringBuilder(length);
		for (Character c : chars) {
			sb.append(c.charValue());
		}
		return sb.toString();
	}

	private static char pick(String from) {
		return from.charAt(random.nextInt(from.length()));
	}

	/**
	 * Returns the MD5 digest of the file's content as 32 lower-case hex digits.
	 */
	public static String generateMD5Checksum(String filePath) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 not available", e);
		}
		try (InputStream in = new FileInputStream(filePath)) {
			byte[] buf = new byte[8192];
			// Read in 8 KiB blocks, so the file is never held in memory whole.
			for (int n = in.read(buf); n != -1; n = in.read(buf)) {
				md.update(buf, 0, n);
			}
		}
		return hex.encode(md.digest());
	}

	/**
	 * Calls the callable once, and again up to retries more times while it throws, waiting
	 * delaySec seconds before each further call; retries counts like the retries of
	 * AbstractSymbolService.call, so retry(1, 1, c) makes at most two calls. The result of the
	 * first call that returns is passed back; when every call throws, the last exception is
	 * thrown. An interrupt during a wait ends the loop with InterruptedException.
	 */
	public static <T> T retry(final int retries, final int delaySec, final Callable<T> callable)
			throws Exception {
		final Exception[] lastError = new Exception[1];
		// A negative retries count acts as 0: one call, no wait.
		T result = AbstractSymbolService.call(Math.max(retries, 0),
				new AbstractSymbolService.Retryable<T>() {
					@Override
					public T call(int count) throws Exception {
						// There is no wait before the first call (count 0). An interrupted sleep
						// is outside the inner try, so its InterruptedException ends the loop
						// instead of counting as a failed call.
						if (count > 0 && delaySec > 0) {
							Thread.sleep(TimeUnit.SECONDS.toMillis(delaySec));
						}
						try {
							T ret = callable.call();
							// Cleared on success, so an earlier failure is not thrown after a
							// later call has returned.
							lastError[0] = null;
							return ret;
						} catch (Exception e) {
							lastError[0] = e;
							// The exception is kept instead of thrown, so tryAgain can ask for
							// another call.
							return null;
						}
					}

					@Override
					public boolean tryAgain(T result) {
						return lastError[0] != null;
					}
				});
		// Set only when the final call threw.
		if (lastError[0] != null) {
			throw lastError[0];
		}
		return result;
	}
}
