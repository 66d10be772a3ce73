/*
 * Each status value equals the constant's ordinal, from OK at 0 up to TX_FAILURE at 4.
 */
package net.ixvevel;

/**
 * Status byte of an AT command response.
 */
public enum ResponseCode {
    OK(0),
    ERROR(1),
    INVALID_COMMAND(2),
    INVALID_PARAMETER(3),
    TX_FAILURE(4);

    public final int value;

    ResponseCode(int value) {
        this.value = value;
    }
}
