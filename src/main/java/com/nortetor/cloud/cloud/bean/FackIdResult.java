package com.nortetor.cloud.cloud.bean;

/**
 * Reply of CloudApiClient.fakeId; nothing reads its content.
 */
public class FackIdResult {
}
