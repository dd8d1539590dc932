/*
 * Lists print outcome states: setup and write errors, paper, heat and voltage conditions, and
 * success.
 */
package android.talmeria.arq;

public abstract interface onPrintListener {
	public static enum PRINT_STATE {
		STATE_SET_GREY_ERR, STATE_SET_FONT_ERR, STATE_SET_UNDERLINE_ERR, STATE_SET_SPACING_ERR, STATE_WRITE_STRING_ERR, STATE_WRITE_IMAGE_ERR, STATE_GET_STATUS_ERR, STATE_NO_PAPER, STATE_OVER_HEAT, STATE_VOLTAGE_ANOMALY, STATE_PRINT_SUCC;
	}
}
