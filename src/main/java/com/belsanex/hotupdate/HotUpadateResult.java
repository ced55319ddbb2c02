/*
 * Public result codes passed to onHotupdateEnd, separate from the internal message codes.
 */
package com.belsanex.hotupdate;

public class HotUpadateResult {
    public static final int UPDATE_SUCCESS = 1;
    public static final int UPDATE_NO_NEED = 2;
    public static final int UPDATE_FAIL = 3;
}
