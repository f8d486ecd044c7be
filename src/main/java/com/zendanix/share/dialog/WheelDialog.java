/*
 * Picker dialog holding one wheel of string items with confirm and cancel buttons. Confirming
 * reports the wheel's current position to an OnWheelSetListener, and either button dismisses the
 * dialog. setItems must run before setDate has any effect, because setDate does nothing while
 * items is null.
 */
package com.zendanix.share.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;
import com.zendanix.share.activity.view.WheelView;
import com.zendanix.share.activity.view.WheelScrollView;

import java.util.List;

public class WheelDialog extends ActionSheetDialog implements WheelScrollView.OnWheelChangeListener {

    /**
     * Field initializers run before the constructor body, so the click listeners set there find
     * these views already assigned.
     */
    protected TextView sureButton = getChildView(R.id.sure);
    protected TextView cancelButton = getChildView(R.id.cancel);
    protected WheelView wheelView = getChildView(R.id.wheel);
    protected List<String> items;
    private OnWheelSetListener listener;

    /**
     * Positions outside 1 to size-1 select position 0; with 91 items, both 95 and -1 select the
     * first item.
     */
    public void setDate(int position) {
        if (items != null) {
            if (position > 0 && position < items.size()) {
                wheelView.setPosition(position);
            } else {
                wheelView.setPosition(0);
            }
        }
    }

    public WheelDialog(Context context) {
        super(context, R.layout.dialog_wheel);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    public void setItems(List<String> items) {
        this.items = items;
        wheelView.setData(items);
        wheelView.setOnWheelChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cancelButton) {

        } else if (v == sureButton) {
            if (listener != null) {
                // Reports the raw position, not the item text; NumberWheelDialog converts it with
                // getValueAt.
                listener.onWheelSet(WheelDialog.this, wheelView.getPosition());
            }
        }
        dismiss();
    }

    @Override
    public void onItemSelected(View view, int position) {

    }

    public interface OnWheelSetListener {
        void onWheelSet(WheelDialog dialog, int position);
    }

    public void setOnWheelSetListener(OnWheelSetListener listener) {
        this.listener = listener;
    }

}
