/*
 * Callback that OrderPushReceiver runs before it sets the waiting flags.
 */
package com.calnenix.bangwosong.runner.receiver;

public interface OrderActionListener {
    void onOrderAccepted();
    void onOrderCompleted();
}
