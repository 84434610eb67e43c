package com.ni.eseries.aa.dom0com;

/**
 * Checked exception thrown by the native plugin methods; callers branch on getReasonCode(), one of
 * the EXC_ constants below.
 */
public class UpgradeException extends Exception {

	public static final int EXC_UPGRADE_IN_PROGRESS = 1; 	// attempted to start an upgrade whilst one is already in progress
	public static final int EXC_UPGRADE_CANCELLED = 2;		// upgrade was cancelled (abort from client or upgrade-in-progress)
	public static final int EXC_UPGRADE_TIMED_OUT = 3;		// client timed-out on the upgrade (failed to send complete within idle time)
	public static final int EXC_UPGRADE_OVERFLOW = 4;		// received data that exceeded total image length
	public static final int EXC_UPGRADE_UNDERFLOW = 5; 		// total image length of discrete image was not reached with it was indicated last or a non-adjacent image was required
	public static final int EXC_INVALID_BUFFER = 6;			// buffer.isDirect() == false; allocBuffer() must be used to initialize the buffer being used
	public static final int EXC_UPGRADE_NON_CONTIGUOUS_IMAGE = 7;
	
	/**
	 * Set once in the constructor; it is kept apart from the message text.
	 */
	private int m_Reason;
	
	public UpgradeException(int reasonCode, String message) {
		super(message);
		m_Reason = reasonCode;
	}
	
	public int getReasonCode() {
		return m_Reason;
	}
}
