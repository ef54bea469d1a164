/*
 * Holds fixed payment and ad settings as static constants, plus enums for payment outcomes and ad
 * progress; it keeps no mutable state.
 */
package com.calretro.config;

public class PayConfig {
    public enum PAY_STATE {
        PAY_SUCCESS,
        PAY_CANCEL,
        PAY_ERROR
    }
    /**
     * The declaration order gives ordinal() values INIT 0, START 1, COMPLETED 2.
     */
    public enum ADState{
        INIT,START,COMPLETED
    }
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * The banner id is empty, unlike the video and insert ids.
     */
    public static final String bannerPosId = "";
    public static final String videoPosId = "5067";
    public static final String insertPosId = "5069";

    public static final String PAYMENT_QUDAO = "m4399";
    public static final String APP_NAME = "火柴人冲刺";
    public static final String PAY_POSITION = "position";
    public static final String FILENAME = "metoodata.dat";
}
