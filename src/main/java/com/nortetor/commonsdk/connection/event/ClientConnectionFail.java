/*
 * Empty marker type signalling that a client connection failed.
 */
package com.nortetor.commonsdk.connection.event;

public class ClientConnectionFail {

}
