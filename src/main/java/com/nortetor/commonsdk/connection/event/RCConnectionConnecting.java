/*
 * Empty marker type signalling that an RC connection is in progress.
 */
package com.nortetor.commonsdk.connection.event;

public class RCConnectionConnecting {
}
