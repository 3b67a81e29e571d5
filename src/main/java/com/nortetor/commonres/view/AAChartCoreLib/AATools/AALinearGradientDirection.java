/*
 * Lists the eight directions, four sides and four corners, a linear gradient can run toward.
 */
package com.nortetor.commonres.view.AAChartCoreLib.AATools;

public enum AALinearGradientDirection {
    ToTop,
    ToBottom,
    ToLeft,
    ToRight,
    ToTopLeft,
    ToTopRight,
    ToBottomLeft,
    ToBottomRight,
}
