/*
 * Holds fixed CRLF-separated command scripts for the receiver, one per working mode, and the mode
 * codes that R20MessageLogComConfigRes.getStationType returns. The base and rover scripts open
 * with a SET UART CONFIG block and close with another, with receiver commands before SAVECONFIG.
 */
package com.nortetor.message.rtk.r20;

/**
 * The RTK_STATUS codes below are the values getStationType returns for COM3's interface mode.
 */
public class R20Config {

    /**
     * Enters UART config, adds CONCOM25 and CONCOM34, then saves the list; the same block opens
     * and closes several scripts below.
     */
    public final static String CONFIG_UART_CONFIG_DEFAULT = "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";

    /**
     * Uses the same framing with the single entry CONCOM35, which also closes
     * CONFIG_ROVER_FROM_NETWORK.
     */
    public final static String CONFIG_UART_CONFIG_CORS = "SET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n";

    /**
     * Base script with POSAVE ON: COM3 outputs RTCMV3, COM2 logs GPGGA every 0.5, and six RTCM
     * logs follow with their ONTIME periods before SAVECONFIG. The AT block runs between a switch
     * to CONCOM45 and the closing restore of CONCOM25 and CONCOM34.
     */
    public final static String CONFIG_BASE_STATION = "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n"
            + "COM COM3 38400\r\nUNLOGALL\r\n"
            + "INTERFACEMODE COM3 NONE RTCMV3 ON\r\nINTERFACEMODE COM2 NOVATEL NOVATEL ON\r\n"
            + "LOG COM2 GPGGA ONTIME 0.5\r\nPOSAVE ON 0.02 1 2\r\n"
            + "LOG COM3 RTCM1005B ONTIME 10\r\n"
            + "LOG COM3 RTCM1008B ONTIME 15\r\n"
            + "LOG COM3 RTCM1074B ONTIME 1\r\n"
            + "LOG COM3 RTCM1084B ONTIME 1\r\n"
            + "LOG COM3 RTCM1124B ONTIME 1\r\n"
            + "LOG COM3 RTCM1033B ONTIME 15\r\n"
            + "SAVECONFIG \r\n"
            + "SET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\n"
            + "ATA\r\n+++\r\nATS101=0\r\nATS105=1\r\nATS140=65535\r\n"
            + "AT&W\r\nATA\r\n"
            + "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";

    /**
     * Format template taking nine positional values: 1 to 3 go into FIX POSITION, and 4 to 9 are
     * the ONTIME periods of RTCM1005B, 1008B, 1074B, 1084B, 1124B and 1033B in that order;
     * String.format with fewer arguments throws MissingFormatArgumentException.
     */
    public final static String CONFIG_BASE_STATION_FIX_POSTION = "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n"
            + "UNLOGALL\r\n"
            + "INTERFACEMODE COM3 NONE RTCMV3 ON\r\nINTERFACEMODE COM2 NOVATEL NOVATEL ON\r\n"
            + "POSAVE OFF\r\n"
            + "FIX POSITION %1$s %2$s %3$s\r\n"
            + "LOG COM3 RTCM1005B ONTIME %4$s\r\n"
            + "LOG COM3 RTCM1008B ONTIME %5$s\r\n"
            + "LOG COM3 RTCM1074B ONTIME %6$s\r\n"
            + "LOG COM3 RTCM1084B ONTIME %7$s\r\n"
            + "LOG COM3 RTCM1124B ONTIME %8$s\r\n"
            + "LOG COM3 RTCM1033B ONTIME %9$s\r\n"
            + "SAVECONFIG\r\n"
            + "SET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\n"
            + "ATA\r\n+++\r\nATS101=0\r\nATS105=1\r\nATS140=65535\r\n"
            + "AT&W\r\nATA\r\n"
            + "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";

    /**
     * Sets COM3 to receive RTCMV3 and send NONE, the pair getStationType maps to
     * RTK_STATUS_ROVER_FROM_BASE_STATION; its AT register values differ from those in the base
     * scripts.
     */
    public final static String CONFIG_ROVER_FROM_BASE_STATION = "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n"
            + "COM COM3 38400\r\nUNLOGALL\r\nFIX NONE \r\nPOSAVE OFF\r\n"
            + "INTERFACEMODE COM2 NOVATEL NOVATEL ON\r\nINTERFACEMODE COM3 RTCMV3 NONE ON\r\n"
            + "LOG COM2 GPGGALONG ONTIME 0.5\r\nSAVECONFIG\r\n"
            + "SET UART CONFIG\r\nCONCOM45\r\nSAVE LIST\r\n"
            + "ATA\r\n+++\r\nATS101=2\r\nATS105=2\r\nATS140=1\r\n"
            + "AT&W\r\nATA\r\n"
            + "SET UART CONFIG\r\nCONCOM25\r\nCONCOM34\r\nSAVE LIST\r\n";

    /**
     * Opens with CONCOM25 only, sets COM3 to RTCMV3 in and NOVATEL out with GPGGALONG logged on
     * COM3, and has no AT block.
     */
    public final static String CONFIG_ROVER_FROM_NETWORK = "SET UART CONFIG\r\nCONCOM25\r\nSAVE LIST\r\n"
            + "FIX NONE \r\nPOSAVE OFF\r\n"
            + "UNLOGALL COM3\r\n"
            + "INTERFACEMODE COM2 NOVATEL NOVATEL ON\r\n"
            + "INTERFACEMODE COM3 RTCMV3 NOVATEL ON\r\n"
            + "LOG COM3 GPGGALONG ONTIME 0.5\r\n"
            + "SAVECONFIG\r\n"
            + "SET UART CONFIG\r\nCONCOM35\r\nSAVE LIST\r\n";

    /**
     * Has no UART config framing, and FIX POSITION carries the words LAT LON HEIGHT literally
     * rather than format placeholders.
     */
    public final static String CONFIG_FIX_POSTION = "UNLOGALL COM3\r\n"
            + "POSAVE OFF\r\n"
            + "FIX POSITION LAT LON HEIGHT\r\n"
            + "LOG COM3 RTCM1005B ONTIME 10\r\n"
            + "LOG COM3 RTCM1008B ONTIME 15\r\n"
            + "LOG COM3 RTCM1074B ONTIME 1\r\n"
            + "LOG COM3 RTCM1084B ONTIME 1\r\n"
            + "LOG COM3 RTCM1124B ONTIME 1\r\n"
            + "LOG COM3 RTCM1033B ONTIME 15\r\n"
            + "Saveconfig\r\n";

    /**
     * 当前基站类型未知
     */
    public final static int RTK_STATUS_UNKOWN = -1;

    /**
     * 当前基站属于在手机模式或者差分模式
     */
    public final static int RTK_STATUS_ROVER_FROM_NETWORK = 0;

    /**
     * 当前基站属于自架基站外设数传模式
     */
    public final static int RTK_STATUS_ROVER_FROM_BASE_STATION = 1;

    /**
     * 当前基站是主机基站模式
     */
    public final static int RTK_STATUS_BASE_STATION = 2;

}
