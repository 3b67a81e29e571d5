package com.nortetor.open.api.mission;

/**
 * Mission 执行进度
 *
 */

public class BaseMissionExecuteState {
}
