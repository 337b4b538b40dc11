// Stand-in for the Easemob chat SDK (com.easemob): error codes.
package com.easemob;

public final class EMError {
    public static final int USER_REMOVED = -1023;
    public static final int CONNECTION_CONFLICT = -1014;
    public static final int CONNECTION_CLOSED = -1012;
    public static final int NONETWORK_ERROR = -1001;
    public static final int FILE_UPLOAD_FAILED = -1003;
    public static final int GROUP_NOT_EXIST = -1002;
}
