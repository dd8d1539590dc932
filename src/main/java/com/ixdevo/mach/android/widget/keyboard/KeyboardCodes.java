package com.ixdevo.mach.android.widget.keyboard;

/**
 * Keyboard key codes.
 */
public class KeyboardCodes {
	/**
	 * Digit codes are ASCII, so code minus DIGIT_0 gives the digit: 0x35 - 0x30 = 5.
	 */
	public static int DIGIT_0 = 0x30;
	public static int DIGIT_1 = 0x31;
	public static int DIGIT_2 = 0x32;
	public static int DIGIT_3 = 0x33;
	public static int DIGIT_4 = 0x34;
	public static int DIGIT_5 = 0x35;
	public static int DIGIT_6 = 0x36;
	public static int DIGIT_7 = 0x37;
	public static int DIGIT_8 = 0x38;
	public static int DIGIT_9 = 0x39;

	public static int DECIMAL_POINT = 0x2e;
	public static int DELETE_KEY = -5; // same value as Keyboard.KEYCODE_DELETE
	/**
	 * Negative like DELETE_KEY, so it cannot clash with a character code.
	 */
	public static int DONE_KEY = -6; 
	public static int PLUS_KEY = 0x2B;
	public static int EQUALS_KEY = 0x3D;
	public static int BACKSPACE_KEY = 0x43; // same value as KeyEvent.KEYCODE_DEL

}
