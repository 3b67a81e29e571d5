/*
 * Declares an empty class with no fields or methods.
 */
package com.nortetor.agservice.gcs.app.ui.ground.comps;

public class NextEvent {
}
