// Small working replacement for akexorcist's GoogleDirection library (not served): a distance
// (value in metres) or duration (value in seconds) with its readable text.
package com.akexorcist.googledirection.model;

public class Info {

    private final String mText;
    private final String mValue;

    public Info(String text, String value) {
        mText = text;
        mValue = value;
    }

    public String getText() {
        return mText;
    }

    public String getValue() {
        return mValue;
    }
}
