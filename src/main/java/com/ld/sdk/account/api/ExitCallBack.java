/*
 * Reports the user's choice at the exit prompt as a state and a message.
 */
package com.ld.sdk.account.api;

/** state 0: exit the game; 1: go on playing. */
public interface ExitCallBack {
    void onFinish(int state, String msg);
}
