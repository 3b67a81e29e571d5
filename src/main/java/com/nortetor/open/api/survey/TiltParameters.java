package com.nortetor.open.api.survey;

/**
 * tilt parameters of the lens.
 *
 */
public class TiltParameters extends ParameterBase {

    /**
     * 镜头的下俯角。
     */
    public double dipAngle = -90.0;

    /**
     * The extension range.
     */
    public int extenderRange;

    /**
     * 倾斜摄影功能下 条带数办法
     * A 航线的长边。
     */
    public int farBorderLength;

    /**
     * 倾斜摄影功能下 条带数办法
     * B 航线的短边。
     */
    public int nearBorderLength;

    /**
     * 倾斜摄影功能下 条带数办法
     * C 航线的长度。
     */
    public int courseWidth;

    /**
     * 倾斜摄影功能下 近景地面分辨率
     */
    public double nearLngGroundAccuracy;

    /**
     * 倾斜摄影功能下 近景表面分辨率
     */
    public double nearSurfacePrecision;

    /**
     * 倾斜摄影功能下 远景地面分辨率
     */
    public double farLngGroundAccuracy;

    /**
     * 倾斜摄影功能下 远景表面分辨率
     */
    public double farSurfacePrecision;

    /**
     * 倾斜摄影功能下 需要的航向重叠度。
     */
    public int courseOverlap;

    /**
     * 倾斜摄影功能下 需要的最小旁向重叠度。
     */
    public int minSideOverlap;

    /**
     * 倾斜摄影功能下 需要的最大旁向重叠度。
     */
    public int maxSideOverlap;


    /**
     * Calculate tilt photo information.
     * @param cameraParameters camera parameters.
     */
    public void calc(CameraParameters cameraParameters, GroundParameters groundParameters, OtherParameters otherParameters) {
        // Angles are in degrees; the near edge uses dipAngle minus half headingAngle, the far edge
        // dipAngle plus half. CameraParameters.calc and GroundParameters.calc must run first to
        // set ccdOuterEdge, includedAngle and height. The formulas take the angle from the
        // vertical, so the depression angle (-90 straight down) is turned into that (0 straight
        // down) here.
        double dipAngle = this.dipAngle + 90.0;
        otherParameters.ccdNearSideVerticalProjection = DecimalROUND(otherParameters.ccdOuterEdge * Math.cos(Math.toRadians(dipAngle - cameraParameters.headingAngle / 2.0)), 8);
        otherParameters.ccdNearSideHorizontalProjection = DecimalROUND(otherParameters.ccdOuterEdge * Math.sin(Math.toRadians(dipAngle - cameraParameters.headingAngle / 2.0)), 8);
        // includedAngle is in radians, so it is added after toRadians rather than before.
        otherParameters.projectionOfPixelInPlane = DecimalROUND((otherParameters.ccdNearSideVerticalProjection * Math.tan(Math.toRadians(dipAngle - cameraParameters.headingAngle / 2.0) + otherParameters.includedAngle) - otherParameters.ccdNearSideHorizontalProjection), 9);

        otherParameters.ccdFarSideVerticalProjection = DecimalROUND(otherParameters.ccdOuterEdge * Math.cos(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0)), 8);
        otherParameters.ccdFarSideHorizontalProjection = DecimalROUND(otherParameters.ccdOuterEdge * Math.sin(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0)), 8);
        // Same construction as the near side with the signs flipped.
        otherParameters.projectionOfPixelInPlane2 = DecimalROUND((otherParameters.ccdFarSideHorizontalProjection - otherParameters.ccdFarSideVerticalProjection * Math.tan(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0) - otherParameters.includedAngle)), 7);


        // height * tan(dipAngle): 0 straight down, negative when the lens leans back past it.
        extenderRange = (int) DecimalROUND((groundParameters.height * Math.tan(Math.toRadians(dipAngle))), 0);

        // Slant distance height / cos(edge angle), scaled by ccdHeight / foci.
        nearBorderLength = (int) DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(dipAngle - cameraParameters.headingAngle / 2.0))) * (cameraParameters.ccdHeight/cameraParameters.foci), 0);
        farBorderLength = (int) DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0))) * (cameraParameters.ccdHeight/cameraParameters.foci), 0);

        // Difference of the far-edge and near-edge offsets, height * tan(angle), along the
        // heading.
        courseWidth = (int) DecimalROUND(((double)groundParameters.height * Math.tan(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0)) - (double)groundParameters.height * Math.tan(Math.toRadians(dipAngle  - cameraParameters.headingAngle / 2.0))), 0);

        nearLngGroundAccuracy = DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(dipAngle - cameraParameters.headingAngle / 2.0))) * (otherParameters.projectionOfPixelInPlane / otherParameters.ccdOuterEdge), 3);
        // Uses a fixed 45 degrees instead of dipAngle, so it depends only on height, headingAngle,
        // pixelWidth and foci.
        nearSurfacePrecision = DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(45.0 - cameraParameters.headingAngle / 2.0))) * cameraParameters.pixelWidth / cameraParameters.foci, 3);
        farLngGroundAccuracy = DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(dipAngle + cameraParameters.headingAngle / 2.0))) * (otherParameters.projectionOfPixelInPlane2 / otherParameters.ccdOuterEdge), 3);
        farSurfacePrecision = DecimalROUND(((double)groundParameters.height / Math.cos(Math.toRadians(cameraParameters.headingAngle / 2.0 + 45.0))) * cameraParameters.pixelWidth / cameraParameters.foci, 3);
    }


}
