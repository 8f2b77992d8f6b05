/*
 * Ties a list of rules to one text field. isValid runs each added rule on the field's current
 * text, and a text watcher registered in the constructor passes the new Editable to the observers
 * after each edit.
 */
package com.selsavex.zixun.util.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Checks an input field against its rules; the observers hear of every change of the text.
 */
public class FieldValidator extends Observable {

    private final EditText field;
    private final List<FieldRule> rules = new ArrayList<>();

    public FieldValidator(EditText field) {
        this.field = field;
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Observable.notifyObservers does nothing unless the changed flag is set, so this
                // must come first; notifyObservers clears the flag again.
                setChanged();
                notifyObservers(s);
            }
        });
    }

    public void addRule(FieldRule rule) {
        rules.add(rule);
    }

    /**
     * Stops at the first failing rule, in the order the rules were added; with no rules the field
     * counts as valid.
     */
    public boolean isValid() {
        for (FieldRule rule : rules) {
            if (!rule.validate(field.getText())) {
                return false;
            }
        }
        return true;
    }

    public CharSequence getText() {
        return field.getText();
    }
}
