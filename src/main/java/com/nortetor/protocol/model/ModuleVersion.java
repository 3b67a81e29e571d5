/*
 * Holds a module's main and sub version numbers, both zero until set.
 */
package com.nortetor.protocol.model;

public class ModuleVersion {
    public int mainVersionCode = 0;
    public int subVersionCode = 0;
}
