// Small working replacement for akexorcist's GoogleDirection library (not served): unit systems.
package com.akexorcist.googledirection.constant;

public class Unit {
    public static final String METRIC = "metric";
}
