/*
 * Wraps a NumberPicker in a focusable popup. setDataArrays turns each element into its
 * String.valueOf text and makes the wheel's indices 0..length-1 match the array, and a confirm tap
 * reads the wheel's value back as an index into that array.
 */
package com.selsavex.zixun.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.qjzx.o2o.R;

/**
 * A bottom popup that picks one entry of an array on a wheel; "确定" hands the entry and its index
 * to the listener, "取消" closes it.
 */
public class ArrayWheelPicker<T> extends PopupWindow implements View.OnClickListener {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(T item, int index);
    }

    private final NumberPicker picker;
    private T[] dataArray;
    private OnItemSelectedListener<T> listener;

    public ArrayWheelPicker(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_array_wheel_picker, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platforms only let outside touches dismiss a popup that has a background; a
        // transparent one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        picker = (NumberPicker) getContentView().findViewById(R.id.number_picker);
        // Stops the picker's inner text field from taking focus, so the wheel cannot be typed into
        // and does not raise the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setDataArrays(T[] dataArray) {
        this.dataArray = dataArray;
        String[] names = new String[dataArray.length];
        for (int i = 0; i < dataArray.length; i++) {
            names[i] = String.valueOf(dataArray[i]);
        }
        // The old displayed values are cleared before the range changes, so a shorter old array is
        // never indexed with the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty array still gets max 0, so the wheel shows one slot; onClick then skips the
        // listener because the length is 0.
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names);
    }

    public T[] getDataArray() {
        return dataArray;
    }

    public void setItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Call this after setDataArrays; without wrapping, NumberPicker clamps an index outside 0..max
     * to the nearest end.
     */
    public void setCurrentItem(int index) {
        picker.setValue(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && listener != null && dataArray != null && dataArray.length > 0) {
            listener.onItemSelected(dataArray[picker.getValue()], picker.getValue());
        }
        // Both buttons close the popup, whether or not a listener was told.
        dismiss();
    }
}
