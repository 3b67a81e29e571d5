package com.nortetor.open.api.base;

/**
 * 调整进度回调接口
 * @param adjustType 调整类型，可取值：
 *                   1:摇杆通讯协议速率(代表第脱机大疆摇控器功能)
 *                   2:飞控-手持台通讯协议发射功率
 *                   3:飞控-手持台通讯协议速率
 *                   4:飞控-手持台通讯协议扩频频率
 *                   5:飞控-手持台通讯协议接收灵敏度
 *                   6:飞控-遥控器1通讯协议发射功率
 *                   7:飞控-遥控器1通讯协议速率
 *                   8:飞控-遥控器1通讯协议扩频频率
 *                   9:飞控-遥控器1通讯协议接收灵敏度
 *                   10:飞控-遥控器2通讯协议发射功率
 *                   11:飞控-遥控器2通讯协议速率
 *                   12:飞控-遥控器2通讯协议扩频频率
 *                   13:飞控-遥控器2通讯协议接收灵敏度
 *                   14:手持台-遥控器1通讯协议发射功率
 *                   15:手持台-遥控器1通讯协议速率
 *                   16:手持台-遥控器1通讯协议扩频频率
 *                   17:手持台-遥控器1通讯协议接收灵敏度
 *                   18:手持台-遥控器2通讯协议发射功率
 *                   19:手持台-遥控器2通讯协议速率
 *                   20:手持台-遥控器2通讯协议扩频频率
 *                   21:手持台-遥控器2通讯协议接收灵敏度
 *                   22:手持台链路最大发射功率（让其他参数随之变化）
 * @param adjustProgress 调整进度
 * @param adjustMinProgress 最小进度
 * @param adjustMaxProgress 最大进度
 * @param adjustStep 调整进度单位步长（每次调整的进度单位的大小
 */
public interface AdjustProgressListener {
    /**
     * adjustType is one of the codes 1 to 22 documented above; min, max and step describe the
     * range in which adjustProgress is reported.
     */
    void onAdjusting(int adjustType, int adjustProgress, int adjustMinProgress, int adjustMaxProgress, int adjustStep);
}
