package com.selsavex.zixun.util.validation;

/**
 * One rule a field's text must pass; the message says what is wrong when it does not.
 */
public abstract class FieldRule {

    private final int messageRes;

    public FieldRule(int messageRes) {
        this.messageRes = messageRes;
    }

    public int getMessageRes() {
        return messageRes;
    }

    protected abstract boolean validate(CharSequence value);
}
