/*
 * Supplies the rows of the folder drop-down list, each showing a folder's cover thumbnail, its
 * name and its image count, plus an indicator on the selected row. getView builds or reuses a row,
 * with a FolderHolder kept in the view tag, and fills it from the Folder at that position. The
 * selected index is held in selectedPosition, and changing it through setSelectedPosition redraws
 * the list so the indicator moves. The folder list is kept by reference, so the adapter reads
 * whatever that list holds at draw time.
 */
package com.zendanix.model.image.selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroza.res.R;
import com.zendanix.model.image.selector.bean.Folder;
import com.zendanix.model.image.selector.loader.ThumbnailLoader;

import java.util.List;

/**
 * 顶部栏 下拉显示文件列表
 *
 */
public class FolderAdapter extends BaseAdapter {

    private static final String TAG = "FolderAdapter";
    private Bitmap bitmap;
    private Context context;
    private LayoutInflater inflater;
    private List<Folder> folders;

    /**
     * Starting at 0 means the first row carries the indicator before any choice is made.
     */
    private int selectedPosition = 0;//默认选中第一个位置

    public FolderAdapter(Context context, List<Folder> folders) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int i) {
        return getFolder(i);
    }

    public Folder getFolder(int i) {
        return folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        FolderHolder holder = null;

        // A null view means no row is available for reuse: a new row is inflated, and the
        // FolderHolder constructor stores itself in the view tag, which is where the else branch
        // finds it on recycled rows.
        if (view == null) {
            view = inflater.inflate(R.layout.image_selector_item_folder, viewGroup, false);
            holder = new FolderHolder(view);
        } else {
            holder = (FolderHolder) view.getTag();
        }

        Folder folder = getFolder(i);
        if (holder != null && folder != null) {
            holder.folderName.setText(folder.getName());
            // The label is the image count followed by the unit character, e.g. 12 images gives
            // "12张".
            holder.imageCount.setText(folder.getImages().size() + "张");
            ThumbnailLoader.getInstance().display(folder.getCover(), holder.folderImage, bitmap);
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so every row
            // stays aligned whether or not it is selected.
            if (selectedPosition == i) {
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // Redraws only on a real change, so repeated taps on the same row cost nothing.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }


    class FolderHolder {
        ImageView folderImage;
        TextView folderName;
        TextView imageCount;
        ImageView indicator;

        FolderHolder(View view) {
            folderImage = view.findViewById(R.id.folder_image);
            folderName = view.findViewById(R.id.folder_name_text);
            imageCount = view.findViewById(R.id.image_num_text);
            indicator = view.findViewById(R.id.indicator);
            view.setTag(this);
        }
    }

}
