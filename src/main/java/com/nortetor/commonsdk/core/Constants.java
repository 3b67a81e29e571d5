/*
 * Shared constants; PHONE_REGULAR matches exactly eleven digits that start with 1 followed by a
 * digit from 3 to 9.
 */
package com.nortetor.commonsdk.core;

public interface Constants {
    String PHONE_REGULAR = "^1[3-9]\\d{9}$";//简单版

}
