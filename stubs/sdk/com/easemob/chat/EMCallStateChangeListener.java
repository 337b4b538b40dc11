// Stand-in for the Easemob chat SDK (com.easemob): states of a voice call.
package com.easemob.chat;

public interface EMCallStateChangeListener {
    enum CallState { IDLE, RINGING, ANSWERING, PAUSING, CONNECTING, CONNECTED, ACCEPTED, DISCONNNECTED }

    enum CallError { ERROR_NONE, ERROR_TRANSPORT, ERROR_INAVAILABLE, REJECTED, ERROR_NORESPONSE, ERROR_BUSY }

    void onCallStateChanged(CallState callState, CallError error);
}
