package com.nortetor.mavlink.Messages.enums;

/**
 * Flags in RALLY_POINT message. 
 */

public class RALLY_FLAGS
{
    /*Flag saying which way to go.  */
    public static final int FAVORABLE_WIND= 1;
    /*Flag saying land at this rally point.  */
    public static final int LAND_IMMEDIATELY= 2;
    /**
     * One past the largest flag value; it is not itself a flag.
     */
    public static final int RALLY_FLAGS_ENUM_END= 3;
}
