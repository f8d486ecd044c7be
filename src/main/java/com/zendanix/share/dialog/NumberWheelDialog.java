/*
 * Wheel picker listing the numbers 10 through 100 as strings, converting between wheel positions
 * and those numeric values.
 */
package com.zendanix.share.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelDialog extends WheelDialog {

    public static final int START = 10;
    protected List<String> items = new ArrayList<>();

    public NumberWheelDialog(Context context) {
        super(context);
        for (int i = START; i <= 100; i++) {
            items.add(i + "");
        }
        setItems(items);
    }

    /**
     * An out-of-range position falls back to position 0, so -1 yields 10.
     */
    public int getValueAt(int item) {
        if (item < 0 || item >= items.size()) {
            item = 0;
        }
        return Integer.valueOf(items.get(item));
    }

    /**
     * Looks up the value's string form; a value not in the list gives -1, which setDate turns into
     * position 0.
     */
    public void setValue(int index) {
        int position = items.indexOf(index + "");
        setDate(position);
    }
}
