package com.wanmei.dfga.sdk;

/**
 * Stand-in for the DFGA analytics SDK's access region.
 */
public enum AccessType {
    EAST_ASIA
}
