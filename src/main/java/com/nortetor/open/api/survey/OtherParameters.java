/*
 * Intermediate geometry values shared between calculations: CameraParameters.calc writes
 * ccdOuterEdge, otherEdge and includedAngle, which TiltParameters.calc then reads to fill the four
 * edge projections and both pixel projections, so the camera calculation must run first.
 */
package com.nortetor.open.api.survey;

/**
 * Environment setting.
 *
 */
public class OtherParameters extends ParameterBase {

    /**
     * ccd近侧边与画面的边界边之间的边的夹角
     */
    public double includedAngle;

    /**
     * 画幅边的另一条边。（三角形中，与上两个边相对的那个边）
     */
    public double otherEdge;

    /**
     * ccd外边缘
     */
    public double ccdOuterEdge;

    /**
     * ccd近端面向地面的边对地面的垂直投影
     */
    public double ccdNearSideVerticalProjection;

    /**
     * ccd近端面向地面的边对地面的水平投影
     */
    public double ccdNearSideHorizontalProjection;

    /**
     * ccd远端面向地面的边对地面的水平投影
     */
    public double ccdFarSideHorizontalProjection;

    /**
     * ccd远端面向地面的边对地面的垂直投影
     */
    public double ccdFarSideVerticalProjection;

    /**
     * 画素在平面上投影
     */
    public double projectionOfPixelInPlane;

    /**
     * Far-edge counterpart of projectionOfPixelInPlane, rounded to 7 places; TiltParameters.calc
     * uses it for farLngGroundAccuracy.
     */
    public double projectionOfPixelInPlane2;

    public OtherParameters() {

    }

}
