package com.nortetor.mavlink.Messages.enums;

/**
 * Uninitialized system, state is unknown. 
* Boot system, 
* Calibrating system, 
* Grounded and standby, ready to launch 
* Active or armed, engines are running 
* Robot is in a non-normal flight mode, like in a RC control loss mode 
* In a mayday state, system fights for its life 
* System is halted, electronics powered down, rip. 
* Number of MAV states. 
 */

public class MAV_STATE
{
    /*Uninitialized system, state is unknown.  */
    public static final int MAV_STATE_UNINIT= 0;
    /*Boot system,  */
    public static final int MAV_STATE_BOOT= 1;
    /*Calibrating system,  */
    public static final int MAV_STATE_CALIBRATING= 2;
    /*Grounded and standby, ready to launch  */
    public static final int MAV_STATE_STANDBY= 3;
    /*Active or armed, engines are running  */
    public static final int MAV_STATE_ACTIVE= 4;
    /*Robot is in a non-normal flight mode, like in a RC control loss mode  */
    public static final int MAV_STATE_CRITICAL= 5;
    /*In a mayday state, system fights for its life  */
    public static final int MAV_STATE_EMERGENCY= 6;
    /*System is halted, electronics powered down, rip.  */
    public static final int MAV_STATE_POWEROFF= 7;
    /*Number of MAV states.  */
    public static final int MAV_STATE_ENUM_END= 8;
}
