/*
 * Binds one summary cell of the main screen, a total value and its unit, picked by index from the
 * shared tables. The constructor fills in the defaults, and setData later replaces only the value.
 */
package com.zendanix.share.activity.view.helper;

import android.view.View;
import android.widget.TextView;

import com.zendanix.share.R;

public class MainInfoHelper extends ViewHelper {
    public final static int[] iconIds = {
        R.drawable.ic_main_step,
        R.drawable.ic_main_km,
        R.drawable.ic_main_calorie
    };
    public final static String[] unitTexts = {
        "步",
        "千卡"
    };
    public final static String[] defaultValues = {
        "0",
        "0.00"
    };
    int layoutId = R.layout.item_main_info;
    public TextView unitView;
    public TextView totalInfoView;

    public MainInfoHelper(View contentView, int rid, int index) {
        super(contentView, rid, index);
        unitView = findView(R.id.unit);
        totalInfoView = findView(R.id.tatal_info);
        updateByIndex(index);
    }

    /**
     * The index must be valid in both defaultValues and unitTexts, which hold entries at 0 and 1.
     */
    public void updateByIndex(int index) {
        //put default data 
        totalInfoView.setText(defaultValues[index]);
        unitView.setText(unitTexts[index]);
    }

    public void setData(String data) {
        totalInfoView.setText(data);
    }
}
