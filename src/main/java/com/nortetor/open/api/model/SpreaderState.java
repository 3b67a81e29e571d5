/*
 * Public spreader status. The work mode starts at -1, the model name starts empty, and every
 * boolean starts false. It also holds motor, wheel, spreader and vibration rates, dosage, area and
 * weight counters, and fan and atomizer lists.
 */
package com.nortetor.open.api.model;

import java.util.ArrayList;
import java.util.List;

public class SpreaderState {
    public int workMode = -1;
    public String modelName ="";
    public boolean working = false;
    public boolean testing = false;
    public boolean no_seeds = false ;
    public boolean be_stuck = false;
    public boolean wspeed_abnormal = false;
    public boolean need_calibrate = false;
    public int CalibrateStatus;
    public int motor_speed = 0;
    public int wheel_speed = 0;
    public int spreader_rate = 0;
    public int vibra_frequency = 0;
    /**
     * fan_speed and fan_speeds are separate lists and both are null until assigned; among the
     * lists, only warnCodeList starts as an empty list.
     */
    public List<Integer> fan_speed = null;
    public List<Integer> fan_speeds = null;
    public List<Integer> atomize_speed = null;
    public int single_dosage = 0;
    public int total_dosage = 0;
    public int area = 0;
    public int history_area = 0;
    public int residual_weight = 0;
    public int pre_calibrate = 0;
    public List<Integer> fans_status = null;
    public List<String> warnCodeList = new ArrayList<>();

}
