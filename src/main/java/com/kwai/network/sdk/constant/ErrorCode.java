/*
 * Numeric error codes; three of them share field names with the messages in ErrorMsg.
 */
package com.kwai.network.sdk.constant;

public class ErrorCode {
    public static int pageDataEmpty = 1000001;
    public static int browserInitFailed = 1000002;
    public static int riaidModelEmpty = 1001000;
}
