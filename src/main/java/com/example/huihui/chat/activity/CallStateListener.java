/*
 * Receives call state changes from the chat SDK and forwards each handled state to the voice call
 * activity through runOnUiThread. A lazily built table maps each CallState ordinal to a fixed case
 * number, so the switch does not rely on the enum's ordinal order. CONNECTING, CONNECTED, ACCEPTED
 * and DISCONNNECTED each post their own task, and only the disconnect task also receives the
 * error.
 */
package com.example.huihui.chat.activity;

import com.easemob.chat.EMCallStateChangeListener;

final class CallStateListener
implements EMCallStateChangeListener {
    /**
     * Cached lookup from a CallState ordinal to a switch case number. It is null until the first
     * call to getStateOrdinals.
     */
    private static int[] stateOrdinals;
    final VoiceCallActivity activity;

    CallStateListener(VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    /**
     * Builds the table once and reuses it afterwards. Each assignment sits in its own try block,
     * so a constant missing from the library at run time (NoSuchFieldError) leaves only its own
     * entry at 0, which falls to the default branch.
     */
    private static int[] getStateOrdinals() {
        if (stateOrdinals != null) {
            return stateOrdinals;
        }
        int[] ordinals = new int[EMCallStateChangeListener.CallState.values().length];
        try {
            ordinals[EMCallStateChangeListener.CallState.ACCEPTED.ordinal()] = 7;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.ANSWERING.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.CONNECTED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.CONNECTING.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.DISCONNNECTED.ordinal()] = 8;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.IDLE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.PAUSING.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {}
        try {
            ordinals[EMCallStateChangeListener.CallState.RINGING.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {}
        stateOrdinals = ordinals;
        return stateOrdinals;
    }

    @Override
    public final void onCallStateChanged(EMCallStateChangeListener.CallState callState, EMCallStateChangeListener.CallError callError) {
        // For example, ACCEPTED maps to 7, so CallAcceptedTask is posted. IDLE (1), RINGING (2),
        // ANSWERING (3) and PAUSING (4) have no case, reach default and are ignored.
        switch (CallStateListener.getStateOrdinals()[callState.ordinal()]) {
            default: {
                return;
            }
            case 5: {
                this.activity.runOnUiThread(new CallConnectingTask(this));
                return;
            }
            case 6: {
                this.activity.runOnUiThread(new CallConnectedTask(this));
                return;
            }
            case 7: {
                this.activity.runOnUiThread(new CallAcceptedTask(this));
                return;
            }
            // Case 8 has no body, so control leaves the switch and reaches the disconnect post
            // below. Only DISCONNNECTED takes that path, because every other branch returns.
            case 8: 
        }
        this.activity.runOnUiThread(new CallDisconnectedTask(this, callError));
    }
}
