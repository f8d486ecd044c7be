/*
 * Shows a folder list in a dialog pinned near the bottom of the screen. The list given to the
 * constructor goes to a FolderAdapter in onCreate. Tapping a row reports its position to the
 * listener, marks that row as selected in the adapter, and closes the dialog. notifyDataSetChanged
 * only has an effect once onCreate has built the adapter.
 */
package com.zendanix.model.image.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.norroza.ResourceIds;
import com.zendanix.common.app.dialog.CustomDialog;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.model.image.selector.adapter.FolderAdapter;
import com.zendanix.model.image.selector.bean.Folder;

import java.util.List;

public class FolderListDialog extends CustomDialog implements AdapterView.OnItemClickListener
{
    private ListView listView;
    private FolderAdapter adapter;

    private List<Folder> folderList;
    private FolderSelectListener listener;


    public FolderListDialog(Context context, List<Folder> folderList, FolderSelectListener
            folderSelectListener)
    {
        super(context, ResourceIds.LayoutRes.image_selector_folder_list, ResourceIds.StyleRes
                .image_selector_action_sheet_dialog_style);
        this.folderList = folderList;
        this.listener = folderSelectListener;
    }


    /**
     * Anchors the window to the bottom centre, then lifts it by 50dp. With bottom gravity, lp.y is
     * measured up from the bottom edge.
     */
    @Override
    protected void initWindow()
    {
        super.initWindow();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The assignment replaces every flag already on the params rather than adding FULLSCREEN
        // to them.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = DisplayUtil.dpToPx(getContext(), 50.0F); // 新位置Y坐标
    }


    @Override
    protected void initContentView()
    {
        super.initContentView();
        // Sizes the content view to the full display width with wrap-content height, so the sheet
        // spans the screen whatever width the layout file gives it.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        listView = findViewById(ResourceIds.IdRes.list_view);
        adapter = new FolderAdapter(getContext(), folderList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    public void notifyDataSetChanged()
    {
        // The adapter is null until onCreate runs, so a call made before the dialog is first shown
        // does nothing.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The listener may be null; the selection highlight and dismiss still happen. The listener
        // is told first, before the adapter changes its selected row.
        if (listener != null)
            listener.onFolderSelected(position);
        adapter.setSelectedPosition(position);
        dismiss();
    }


    public interface FolderSelectListener
    {
        public void onFolderSelected(int position);

    }


}
