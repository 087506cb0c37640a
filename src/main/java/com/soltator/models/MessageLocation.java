/*
 * Where a takeover message goes: banner, success or confirm.
 */
package com.soltator.models;

public enum MessageLocation {
    banner, success, confirm;
}
