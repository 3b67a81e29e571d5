package com.nortetor.open.api.survey;

/**
 * Camera parameters of the lens.
 *
 */
public class CameraParameters extends ParameterBase {

    /**
     * Name.
     */
    public String title = "索尼A7r";

    /**
     * 焦距。
     */
    public double foci = 35.0;

    /**
     * Width of ccd. by mm.
     */
    public double ccdWidth = 24;

    /**
     * Height of ccd. by mm.
     */
    public double ccdHeight = 35.9;

    /**
     * Vertical pixels.
     */
    public int vPixel = 4912;

    /**
     * Horizontal pixels.
     */
    public int hPixel = 7360;

    /**
     * All pixels.
     */
    public double pixel;

    /**
     * Pixel height. by mm.
     */
    public double pixelHeight;

    /**
     * Pixel width. by mm.
     */
    public double pixelWidth;

    /**
     * pixel area. by mm^2.
     */
    public double pixelArea;

    /**
     * 航向视角角
     */
    public double headingAngle;

    /**
     * 旁向视角角
     */
    public double sideAngle;

    /**
     * Calculate camera information according to camera parameters.
     */
    public void calc(OtherParameters otherParameters) {
        // The product is taken in int before the cast; the default 4912 x 7360 = 36,152,320 fits,
        // but counts above 2^31 - 1 overflow.
        pixel = (double) (vPixel * hPixel);
        // Stored in units of 10,000 pixels: 3615.23 for the defaults.
        pixel = DecimalROUND(pixel / 10000.0, 2);
        // Height pairs with ccdWidth and vPixel: 24 / 4912 = 0.004886 mm.
        pixelHeight = DecimalROUND(ccdWidth / vPixel, 6);
        pixelWidth = DecimalROUND(ccdHeight / hPixel, 6);
        // Multiplies back by 10,000, so it uses the rounded pixel count.
        pixelArea = DecimalROUND((ccdWidth * ccdHeight) / (pixel * 10000), 6);

        // Full view angle along ccdWidth, in degrees: 2 * atan(12 / 35) = 37.85 for the defaults.
        headingAngle = DecimalROUND(Math.toDegrees(2.0 * Math.atan(ccdWidth / 2.0 / foci)), 2);
        sideAngle = DecimalROUND(Math.toDegrees(2.0 * Math.atan(ccdHeight / 2.0 / foci)), 2);

        // ccd外边缘
        otherParameters.ccdOuterEdge = DecimalROUND(foci / Math.cos(Math.toRadians(headingAngle / 2.0)), 0);

        // 画幅边的另一条边。（三角形中，与上两个边相对的那个边）
        otherParameters.otherEdge = DecimalROUND(Math.sqrt(otherParameters.ccdOuterEdge * otherParameters.ccdOuterEdge + pixelHeight * pixelHeight - pixelHeight * 2 * otherParameters.ccdOuterEdge * Math.cos(Math.toRadians(90 - headingAngle / 2.0))), 8);

        // ccd近侧边与画面的边界边之间的边的夹角
        otherParameters.includedAngle = DecimalROUND(Math.acos((Math.pow(otherParameters.ccdOuterEdge, 2) + Math.pow(otherParameters.otherEdge, 2) - Math.pow(pixelHeight, 2)) / (2 * otherParameters.ccdOuterEdge * otherParameters.otherEdge)), 8);

    }

}
