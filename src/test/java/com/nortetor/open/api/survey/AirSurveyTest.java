/*
 * Checks AirSurvey's conversions between flight height and ground accuracy. It also checks the
 * photo footprint and line distances derived from the two overlaps, turning the camera, and the
 * tilt values when the lens points straight down. The expected values follow from plain arithmetic
 * on the camera figures.
 */
package com.nortetor.open.api.survey;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Aerial-survey parameters from height and from ground resolution. */
public class AirSurveyTest {

    @Test
    public void heightAndGroundAccuracyConvertBothWays() {
        AirSurvey survey = new AirSurvey();
        survey.setCameraParameters("A7r", 35.0, 24, 35.9, 4912, 7360);

        assertEquals(0.014, survey.calculateAccuracyViaHeight(100), 1e-9);
        GroundParameters ground = survey.getGroundParameters();
        assertEquals(103, ground.photoWidth, 1e-9);

        survey.setGroundParameters(0.05, 75, 70);
        survey.calculate();
        assertEquals(359, ground.height);
        // At 0.05 per pixel, 0.05 × 7360 = 368.0 and 0.05 × 4912 = 245.6. Then 245.6 × (1 − 0.75)
        // = 61.4 and 368 × (1 − 0.70) = 110.4. Finally, 0.05 × 35 × 7360 / 35.9 ≈ 358.8, which is
        // expected as 359.
        assertEquals(368.0, ground.photoWidth, 1e-9);
        assertEquals(245.6, ground.photoHeight, 1e-9);
        assertEquals(61.4, ground.courseDistance, 1e-9);
        assertEquals(110.4, ground.spacing, 1e-9);
    }

    @Test
    public void turningTheCameraSwapsTheFootprint() {
        AirSurvey survey = new AirSurvey();
        // setCameraParameters is never called, yet the figures match the first test, so the
        // default camera is expected to give the same footprint. The turn then swaps width and
        // height.
        survey.setGroundParameters(0.05, 75, 70);
        survey.calculate();
        GroundParameters ground = survey.getGroundParameters();
        ground.switchCameraDirection(survey.getCameraParameters(), 1);
        assertEquals(245.6, ground.photoWidth, 1e-9);
        assertEquals(368.0, ground.photoHeight, 1e-9);
    }

    @Test
    public void heightFromAccuracyAfterAHeightCalculation() {
        AirSurvey survey = new AirSurvey();
        survey.calculateAccuracyViaHeight(100);
        assertEquals(359, survey.calculateHeightViaAccuracy(0.05));
    }

    @Test
    public void aTurnedCameraKeepsTheHeightForTheSameAccuracy() {
        AirSurvey survey = new AirSurvey();
        survey.getGroundParameters().switchCameraDirection(survey.getCameraParameters(), 1);
        // After the turn, the same height and accuracy as the unturned camera are expected.
        assertEquals(359, survey.calculateHeightViaAccuracy(0.05));
        assertEquals(0.014, survey.calculateAccuracyViaHeight(100), 1e-9);
    }

    @Test
    public void aLensStraightDownNeedsNoExtension() {
        AirSurvey survey = new AirSurvey();
        survey.calculateAccuracyViaHeight(100);
        TiltParameters tilt = survey.getTiltParameters();
        assertEquals(0, tilt.extenderRange);
        assertEquals(tilt.nearBorderLength, tilt.farBorderLength);
        assertEquals(0.014, tilt.nearLngGroundAccuracy, 1e-9);
    }
}
