package com.nortetor.commonsdk.connection.event;

/**
 * @description: 舵机变化
 */
public class SprinklerChange {
}
