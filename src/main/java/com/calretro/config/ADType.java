/*
 * Names the three ad kinds. NativeCallBack uses each constant's ordinal as an array index.
 */
package com.calretro.config;

public enum ADType {
    BANNER_AD, INSERT_AD, VIDEO_AD
}
