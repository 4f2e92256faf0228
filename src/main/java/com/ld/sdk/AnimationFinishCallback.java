/*
 * Single-method callback that PopupAnimationListener runs once a popup animation ends.
 */
package com.ld.sdk;

interface AnimationFinishCallback {
    void onAnimationFinished();
}
