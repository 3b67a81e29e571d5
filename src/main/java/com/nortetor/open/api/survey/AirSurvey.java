package com.nortetor.open.api.survey;

/**
 * Calculation for air survey parameters.
 *
 */
public class AirSurvey {

    /**
     * camera parameters.
     */
    private CameraParameters cameraParameters;

    /**
     * ground photo parameters.
     */
    private GroundParameters groundParameters;

    private TiltParameters tiltParameters;

    private OtherParameters otherParameters;


    /**
     * Every parameter set starts from its class defaults; derived fields stay zero until a
     * calculate method runs.
     */
    public AirSurvey() {
        cameraParameters = new CameraParameters();
        groundParameters = new GroundParameters();
        tiltParameters = new TiltParameters();
        otherParameters = new OtherParameters();
    }

    /**
     * Reset the air survey to default value.
     */
    public void reset() {
        // Replaces the objects rather than clearing them, so instances returned earlier by the
        // getters keep their old values and no longer affect this survey.
        cameraParameters = new CameraParameters();
        groundParameters = new GroundParameters();
        tiltParameters = new TiltParameters();
        otherParameters = new OtherParameters();
    }

    /**
     * Set camera parameters.
     *
     * @param title   name of the camera.
     * @param foci    camera focus.
     * @param ccdWidth  width of camera ccd, by mm.
     * @param ccdHeight  height of camera ccd, by mm.
     * @param vPixel  vertical camera pixel.
     * @param hPixel  horizontal camera pixel.
     */
    public void setCameraParameters(String title, double foci, double ccdWidth, double ccdHeight, int vPixel, int hPixel) {
        cameraParameters.title = title;
        cameraParameters.foci = foci;
        cameraParameters.ccdWidth = ccdWidth;
        cameraParameters.ccdHeight = ccdHeight;
        cameraParameters.vPixel = vPixel;
        cameraParameters.hPixel = hPixel;
    }

    /**
     * Set ground parameters.
     *
     * @param groundAccuracy Ground accuracy.
     * @param courseOverlap   course overlap of adjacent two pictures.
     * @param paraxialOverlap   side overlap of adjacent two pictures.
     */
    public void setGroundParameters(double groundAccuracy, int courseOverlap, int paraxialOverlap) {
        // Accuracy mode: the next ground calculation derives height from groundAccuracy.
        groundParameters.calcViaHeight = false;
        groundParameters.groundAccuracy = groundAccuracy;
        groundParameters.courseOverlap = courseOverlap;
        groundParameters.paraxialOverlap = paraxialOverlap;
    }

    /**
     * Set ground parameters.
     *
     * @param height Height from the ground.
     * @param courseOverlap   course overlap of adjacent two pictures.
     * @param paraxialOverlap   side overlap of adjacent two pictures.
     */
    public void setGroundParameters(int height, int courseOverlap, int paraxialOverlap) {
        // Height mode: the next ground calculation derives groundAccuracy and photoWidth from
        // height.
        groundParameters.calcViaHeight = true;
        groundParameters.height = height;
        groundParameters.courseOverlap = courseOverlap;
        groundParameters.paraxialOverlap = paraxialOverlap;
    }

    /**
     * Set ground parameters.
     *
     * @param courseOverlap   course overlap of adjacent two pictures.
     * @param paraxialOverlap   side overlap of adjacent two pictures.
     */
    public void setGroundParameters(int courseOverlap, int paraxialOverlap) {
        // Leaves the mode flag, height and accuracy as they were.
        groundParameters.courseOverlap = courseOverlap;
        groundParameters.paraxialOverlap = paraxialOverlap;
    }

    /**
     * Set tilt parameters.
     *
     * @param dipAngle The drop angle of the lens.
     */
    public void setTiltParameters(double dipAngle) {
        tiltParameters.dipAngle = dipAngle;
    }

    /**
     * Calculate the survey information.
     */
    public void calculate() {
        // 计算相机参数
        cameraParameters.calc(otherParameters);

        // 计算地面分辨率参数
        groundParameters.calc(cameraParameters);

        // 计算倾斜角参数
        tiltParameters.calc(cameraParameters, groundParameters, otherParameters);
    }

    /**
     * Get accuracy of the ground via the height.
     *
     * @param height  height from ground.
     *
     * @return accuracy of the ground.
     */
    public double calculateAccuracyViaHeight(int height) {
        // Order matters: the tilt step reads headingAngle, pixelWidth and the edge values set by
        // the camera step, and the height set by the ground step.
        cameraParameters.calc(otherParameters);
        // The flag stays set, so later calls to calculate() also work from height.
        groundParameters.calcViaHeight = true;
        groundParameters.height = height;
        groundParameters.calc(cameraParameters);
        tiltParameters.calc(cameraParameters, groundParameters, otherParameters);
        return groundParameters.groundAccuracy;
    }

    /**
     * Get the height via the accuracy of ground.
     *
     * @param groundAccuracy ground accuracy.
     *
     * @return height from ground.
     */
    public int calculateHeightViaAccuracy(double groundAccuracy) {
        cameraParameters.calc(otherParameters);
        // The accuracy is only used when calcViaHeight is false; this method clears that flag.
        groundParameters.calcViaHeight = false;
        groundParameters.groundAccuracy = groundAccuracy;
        groundParameters.calc(cameraParameters);
        tiltParameters.calc(cameraParameters, groundParameters, otherParameters);

        return groundParameters.height;
    }

    /**
     *
     * @return current camera parameters.
     */
    public CameraParameters getCameraParameters() {
        // Returns the live instance, so changes made through it feed the next calculation.
        return cameraParameters;
    }

    /**
     *
     * @return current ground parameters.
     */
    public GroundParameters getGroundParameters() {
        return groundParameters;
    }

    /**
     *
     * @return current tilt parameters.
     */
    public TiltParameters getTiltParameters() {
        return tiltParameters;
    }

}
