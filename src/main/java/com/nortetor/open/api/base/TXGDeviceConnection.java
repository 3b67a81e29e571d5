/*
 * Empty public class in this package, with no fields or methods.
 */
package com.nortetor.open.api.base;

public class TXGDeviceConnection {
}
