package com.nortetor.open.api.survey;

/**
 * Camera ground shooting parameter class.
 *
 */
public class GroundParameters extends ParameterBase {

    /**
     * 相机方向
     * 0 竖向
     * 1 横向
     */
    public int cameraDirection = 0;

    /**
     * Whether calculate via height.
     */
    public boolean calcViaHeight = false;

    /**
     * Ground accuracy. by m.
     */
    public double groundAccuracy = 0.05;

    /**
     * Ground height. by m.
     */
    public int height;

    /**
     * Course overlap.
     */
    public int courseOverlap = 75;

    /**
     * Side overlap.
     */
    public int paraxialOverlap = 70;

    /**
     * Max height. by m.
     */
    public int maxHeight = 50;

    /**
     * Min height. by m.
     */
    public int minHeight = -10;

    /**
     * Photo width. by meters.
     */
    public double photoWidth;

    /**
     * Photo height. by meters.
     */
    public double photoHeight;

    /**
     * Course distance. by meters.
     */
    public double courseDistance;

    /**
     * Spacing between two ground courses. by meters.
     */
    public double spacing;

    /**
     * Calculate the ground information.
     */
    public void calc(CameraParameters cameraParameters) {

        // Accuracy mode, defaults: photoWidth = 0.05 * 7360 = 368.0 m, height = 368 * 35 / 35.9 =
        // 358.77, stored as 359.
        if(!calcViaHeight) {
            if (cameraDirection == 0) {
                photoWidth = DecimalROUND(groundAccuracy * cameraParameters.hPixel, 1);
            } else {
                photoWidth = DecimalROUND(groundAccuracy * cameraParameters.vPixel, 1);
            }

            // Uses ccdHeight for either camera direction; the value is rounded to 0 places and
            // then cast to int.
            height = (int) DecimalROUND(DecimalROUND(groundAccuracy * cameraParameters.hPixel, 1) * (cameraParameters.foci / cameraParameters.ccdHeight), 0);

        } else {
            // Height mode: height 100 gives width 102.57, photoWidth 103 and groundAccuracy 0.014.
            double k = cameraParameters.foci / cameraParameters.ccdHeight;
            // accuracy is derived from the unrounded width
            double width = height / k;
            if (cameraDirection != 0) {
                width = width * cameraParameters.vPixel / cameraParameters.hPixel;
            }
            photoWidth = DecimalROUND(width, 0);
            if (cameraDirection == 0) {
                groundAccuracy = DecimalROUND(width / cameraParameters.hPixel, 3);

            } else {
                groundAccuracy = DecimalROUND(width / cameraParameters.vPixel, 3);
            }
        }

        // Built from groundAccuracy, which in height mode is already rounded to 3 places.
        // Defaults: 0.05 * 4912 = 245.6 m.
        if (cameraDirection == 0) {
            photoHeight = DecimalROUND(groundAccuracy * cameraParameters.vPixel, 1);
        } else {
            photoHeight = DecimalROUND(groundAccuracy * cameraParameters.hPixel, 1);
        }

        // The double cast avoids integer division (75 / 100 would be 0). Defaults: 245.6 * 0.25 =
        // 61.4 m.
        courseDistance = DecimalROUND(photoHeight * (1 - (double)courseOverlap / 100.0), 1);

        // Defaults: 368 * 0.30 = 110.4 m.
        spacing = DecimalROUND(photoWidth * (1 - (double)paraxialOverlap / 100.0), 1);

    }

    /**
     * 切换相机方向
     * @param cameraParameters
     */
    public void switchCameraDirection(CameraParameters cameraParameters, int direction) {
        // Recomputes the footprint from the current groundAccuracy; height is not updated. Any
        // direction other than 0 takes the second branch.
        this.cameraDirection = direction;

        if (cameraDirection == 0) {
            photoWidth = DecimalROUND(groundAccuracy * cameraParameters.hPixel, 1);
            photoHeight = DecimalROUND(groundAccuracy * cameraParameters.vPixel, 1);
        } else {
            photoWidth = DecimalROUND(groundAccuracy  * cameraParameters.vPixel, 1);
            photoHeight = DecimalROUND(groundAccuracy * cameraParameters.hPixel, 1);
        }

        courseDistance = DecimalROUND(photoHeight * (1 - (double)courseOverlap / 100.0), 1);

        spacing = DecimalROUND(photoWidth * (1 - (double)paraxialOverlap / 100.0), 1);
    }
}
