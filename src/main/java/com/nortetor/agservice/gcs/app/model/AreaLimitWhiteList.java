/*
 * Subclasses AreaLimit with no new members, giving white-list entries their own type.
 */
package com.nortetor.agservice.gcs.app.model;

public class AreaLimitWhiteList extends AreaLimit {
}
