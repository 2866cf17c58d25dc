// Small working replacement for akexorcist's GoogleDirection library (not served; its server is
// Google's): the travel modes, as sent to the directions service.
package com.akexorcist.googledirection.constant;

public class TransportMode {
    public static final String DRIVING = "driving";
    public static final String WALKING = "walking";
    public static final String BICYCLING = "bicycling";
}
