/*
 * Holds shared numeric constants: a 1e-4 tolerance, a precision count, an obstacle cap, and block,
 * padding and panel sizes.
 */
package com.nortetor.algorithm.util;

public class Constants {
	public static final double EPS = 1e-4;
	public static final int PRECISION = 5;
	public static final int PADDING = 8;
	public static final int BLOCK_WIDTH = 30;
	public static final int BLOCK_HEIGHT = 30;
	public static final int MAX_NUMBER_OF_OBSTACLES = 600;
	public static final int PANEL_WIDTH = 1350;
	public static final int PANEL_HEIGHT = 700;

}
