package com.nortetor.protocol.model;

import java.util.List;
import java.util.Map;

/**
 *
 * 飞控预置飞机信息json字段
 */

public class ApolloPresetPlaneInfo {

    /**
     * ESC型号
     */
    public String esc_model;
    /**
     * 是否有雾化器
     */
    public boolean atomizer_equipped;
    /**
     * Gson binds these fields by name, so renaming any field stops it reading its JSON key. A key
     * missing from the JSON leaves the field at 0, false or null.
     */
    public int little_left_mark;
    /**
     * 电调个数
     */
    public int esc_number;
    /**
     * max_takeoff_weight: kg，无人机允许的最大起飞重量
     */
    public double max_takeoff_weight;
    /**
     * model_name，string，char array
     */
    public String model_name;
    /**
     * CONTAINER, 载荷容器(药箱)容量
     */
    public double container_capacity;
    /**
     * GROUND_RADAR_TYPE，地面仿地雷达类型，uint8_t
     */
    public int ground_radar_type;
    /**
     * 避障雷达类型
     */
    public String obstacle_radar_type;
    /**
     * 飞机是否有双GPS
     */
    public boolean backup_gps_equipped;

    /**
     * 额定容量
     */
    public int rated_capacity;
    /**
     * 无人机的生产厂家 char array
     */
    public String manufacturer;
    /**
     * 电池类型 uint8_t
     */
    public int battery_type_id;
    /**
     * 是否有流量计，bool
     */
    public boolean flowmeter_equipped;
    /**
     * rtk_type，RTK 类型，1字节
     */
    public int rtk_type_id;
    /**
     * spreader_type，扩散器类型
     */
    public String spreader_type;
    /**
     * 是否有光流，bool
     */
    public boolean opticalflow_equipped;
    /**
     * model_id，无人机型号ID（无人机之间区分）
     */
    public String model_id;
    /**
     * battery_type，电池型号名称，string char array
     */
    public String battery_type;
    /**
     * 飞机是否装有FPV,bool
     */
    public boolean fpv_equipped;
    /**
     * 水泵组个数
     */
    public int pump_group_number;
    /**
     * 喷洒器类型
     */
    public String sprayer_type;
    /**
     * sprayer_disc_model，喷洒盘型号名称，char array
     */
    public String sprayer_disc_model;
    /**
     * pump_model，水泵型号名称，char array
     */
    public String pump_model;
    /**
     * 飞机是否有RTK，bool
     */
    public boolean rtk_equipped;
    /**
     * ground_radar_number，地面仿地雷达个数
     */
    public String ground_radar_number;
    /**
     * 流量计型号ID
     */
    public int flowmeter_model_id;
    /**
     * container_scales Map，药箱刻度和刻度对应容量
     */
    public Map<String,Integer> liquid_meter_scales;
    /**
     * 飞机额定载重 Kg
     */
    public int rated_load;
    /**
     * 液位计型号ID
     */
    public int liquid_level_model_id;
    /**
     *  飞机无负载的空机重量 kg
     */
    public double noload_weight;
    /**
     * liquid_level_meter_number 液位计个数，uint8_t
     */
    public int liquid_level_meter_number;
    /**
     * FLOWMETER_NUMBER，流量计个数，uint8_t
     */
    public int flowmeter_number;
    /**
     * pump_model_id，uint8_t
     */
    public int pump_model_id;
    /**
     *  compass_type uint8_t
     */
    public int compass_type_id;
    /**
     * 每组水泵个数
     */
    public int pump_group_pump_number;
    /**
     * 喷洒口个数，uint8_t
     */
    public int pump_group_nozzle_number;
    /**
     * 厂商ID
     */
    public String verdorId;
    /**
     * 品牌
     */
    public String brand;
    /**
     * int size_width，厂商：无人机的宽
     */
    public int size_width;
    /**
     * 各组喷洒口个数
     */
    public List<Integer> pump_group_nozzle_number_list;
    /**
     * 厂商：无人机的长
     */
    public int size_length;
    /**
     * 是否装有UPS
     */
    public boolean ups_equipped;
    /**
     * 是否装有外部地磁
     */
    public boolean ext_compass_equipped;
    /**
     * 无人机名称 , char array
     */
    public String name;
    /**
     * 厂商：无人机的高
     */
    public int size_height;

}
