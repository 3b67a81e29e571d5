/*
 * Holds the values shared by the telnet code: the prompt and reply markers that are matched
 * against the start or end of a reply, the AT command texts, the connection and login settings,
 * and the command ids that parseResponse switches on.
 */
package com.nortetor.x30.telnet;

/***
 * Telnet常量
 */

public class TelnetConstant {

    //需要输入的常量标识
    public final static String INPUT_USER_TIP = "UserDevice login:";
    public final static String INPUT_PASSWORD_TIP = "Password:";
    /**
     * The shell prompt. A reply to the password ending with it means login succeeded, and
     * parseResponse strips it, together with the line break before it, from command replies.
     */
    public final static String INPUT_SYMBOL = "UserDevice>";

    //回复消息常量标识
    public final static String LOGIN_FAILURE = "Login incorrect";
    public final static String TELNET_ERROR = "ERROR:";
    /**
     * Only replies ending with this text have their value parsed.
     */
    public final static String TELNET_OK = "OK";

    //发送命令请求常量标识
    public final static String GET_TXPOWER_REQUEST = "AT+MWTXPOWER";
    /**
     * Set forms end in '=' because RainbowTelnet appends the parameter directly to the command
     * text.
     */
    public final static String SET_TXPOWER_REQUEST = "AT+MWTXPOWER=";

    public final static String GET_BANDWIDTH_REQUEST = "AT+MWBAND";
    public final static String SET_BANDWIDTH_REQUEST = "AT+MWBAND=";

    public final static String GET_FREQUENCY_REQUEST = "AT+MWFREQ";
    public final static String SET_FREQUENCY_REQUEST = "AT+MWFREQ=";

    public static final String GET_WIRELESS_STATUS = "AT+MWSTATUS";

    public final static int DEFAULT_PORT = 2000;
    /**
     * In milliseconds. It is used as the connect timeout and doubled to give the read timeout.
     */
    public final static int DEFAULT_TIMEOUT = 5000;
    public static final String DEFAULT_TERMTYPE = "vt200";
    public static final String DEFAULT_USER = "admin";
    public static final String DEFAULT_PWD = "12345";


    //ID
    public final static int ID_GET_TXPOWER = 1;
    /**
     * parseResponse has cases only for the get ids, so set ids reach its default branch.
     */
    public final static int ID_SET_TXPOWER = 2;

    public final static int ID_GET_BANDWIDTH = 3;
    public final static int ID_SET_BANDWIDTH = 4;

    public final static int ID_GET_FREQUENCY = 5;
    public final static int ID_SET_FREQUENCY = 6;

    public static final int ID_GET_WIRELESS_STATUS = 7;


}
