// Stand-in for the Easemob chat SDK (com.easemob): error codes.
package com.easemob;

public final class EMError {
    public static final int USER_REMOVED = -1023;
    public static final int CONNECTION_CONFLICT = -1014;
}
