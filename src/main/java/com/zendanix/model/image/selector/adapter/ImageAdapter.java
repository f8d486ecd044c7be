/*
 * Drives the image grid: an optional camera tile at position 0, followed by one tile per image
 * with a check mark and a mask on selected images. The constructor registers the adapter as the
 * grid's click listener, so a tap reaches onItemClick, which either reports a camera click or
 * toggles that image's selection. The selection lives in selectedImages, and every change redraws
 * the grid and passes the list to the SelectCallback. While showCamera is true, positions are
 * shifted by one, and getCount, getImage and getItemViewType all apply that offset.
 * maxSelectedCount limits both adding an image and opening the camera.
 */
package com.zendanix.model.image.selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.norroza.res.R;
import com.zendanix.common.util.Logger;
import com.zendanix.common.util.ToastUtils;
import com.zendanix.model.image.selector.bean.Image;
import com.zendanix.model.image.selector.loader.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 中间图片列表显示 适配器
 *
 */
public class ImageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int TYPE_CAMERA = 0;//item类型 相机
    private static final int TYPE_IMAGE = 1;//item类型 图片

    private Context context;
    private LayoutInflater inflater;
    private boolean showCamera = true;
    private boolean showSelectIndicator = true;
    private SelectCallback callback;

    private List<Image> images;
    /**
     * Kept in selection order; contains and remove use Image.equals, so two entries match when
     * their paths are equal ignoring case.
     */
    private List<Image> selectedImages = new ArrayList<>();
    /**
     * Zero until setColumnWidth is called; getView compares each tile's height against it.
     */
    private int imageSize;//设置item的像素大小
    private AbsListView.LayoutParams itemLayoutParams;//设置item的像素
    private GridView gridView;
    private int maxSelectedCount = 9;//最大可选择数量
    private boolean optionFlag = false;
    private boolean modeFlag = false;


    public ImageAdapter(Context context, List<Image> images, GridView gridView, int maxCount, SelectCallback imageAdapterCallback) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
        this.gridView = gridView;
        maxSelectedCount = maxCount;
        callback = imageAdapterCallback;
        gridView.setOnItemClickListener(this);
        // Tiles fill their cell until setColumnWidth supplies a real pixel size.
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
    }

    /**
     * Each path is looked up among the loaded images and the match is appended to the selection;
     * paths not found are skipped, and the grid is redrawn only if the selection is non-empty
     * afterwards.
     */
    public void addSelectedPaths(ArrayList<String> selectedPaths) {
        for (String path : selectedPaths) {
            Image image = findImage(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        Logger.verbose("selectedImageList " + selectedImages);
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    private Image findImage(String path) {
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                // Uses the same case-insensitive rule as Image.equals and returns the first match.
                if (image.getPath().equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Builds square layout params of the given width, e.g. 240 gives 240 by 240 tiles, and redraws
     * only when the width actually changes.
     */
    public void setColumnWidth(int columnWidth) {
        if (imageSize != columnWidth) {
            imageSize = columnWidth;
            itemLayoutParams = new AbsListView.LayoutParams(imageSize, imageSize);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        // The camera tile adds one slot, e.g. 5 images with the camera shown gives a count of 6.
        return showCamera ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    public Image getImage(int i) {
        // With the camera shown, position 0 yields null and position 3 yields images index 2;
        // without it, positions map directly.
        return showCamera ? (i == 0 ? null : images.get(i - 1)) : images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private Bitmap bitmap;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        int type = getItemViewType(i);
        if (type == TYPE_CAMERA) {
            // The camera tile is inflated fresh on every call, and its tag is cleared so that if
            // this view is later recycled for an image, the null-holder check below inflates a
            // proper image tile instead.
            view = inflater.inflate(R.layout.image_selector_item_camera, viewGroup, false);
            view.setTag(null);
        } else if (type == TYPE_IMAGE) {
            ImageHolder holder = null;
            if (view == null ){
                view = inflater.inflate(R.layout.image_selector_item_image, viewGroup, false);
                holder = new ImageHolder(view);
            } else {
                holder = (ImageHolder) view.getTag();
                // A recycled view can be a former camera tile whose tag is null, so a new image
                // tile is inflated in that case.
                if( holder == null){
                    view = inflater.inflate(R.layout.image_selector_item_image, viewGroup, false);
                    holder = new ImageHolder(view);
                }
            }

            if (showSelectIndicator) {
                holder.checkImage.setVisibility(View.VISIBLE);
                // Selected tiles get the checked icon and the visible mask; others get the
                // unchecked icon and no mask.
                if (selectedImages.contains(getImage(i))) {
                    holder.checkImage.setImageResource(R.drawable.image_selector_select_checked);
                    holder.photoMask.setVisibility(View.VISIBLE);
                } else {
                    holder.checkImage.setImageResource(R.drawable.image_selector_select_uncheck);
                    holder.photoMask.setVisibility(View.GONE);
                }
            } else {
                holder.checkImage.setVisibility(View.GONE);
            }
            // The bitmap field is passed as the placeholder shown until the thumbnail is ready.
            ThumbnailLoader.getInstance().display(getImage(i), holder.photoImage,bitmap);
        }
        // Any tile whose height differs from imageSize gets the shared params, so once a column
        // width is set every tile ends up square.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        if (lp.height != imageSize) {
            view.setLayoutParams(itemLayoutParams);
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The camera opens only while there is room left, e.g. with a maximum of 9 and 9 selected,
        // a toast appears and the callback is not called.
        if (showCamera && position == 0) {
            if (checkMaxSelected()) {
                if (callback != null){
                    callback.onCameraClick();
                }
            }
            return;
        }
        toggleSelect(getImage(position));
    }

    private boolean checkMaxSelected() {
        boolean result = true;
        // At or above the limit it shows a toast and returns false, e.g. a maximum of 9 gives
        // "最多选择9张图片".
        if (selectedImages.size() >= maxSelectedCount) {
            ToastUtils.showShort(context, "最多选择" + maxSelectedCount + "张图片");
            result = false;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera ? (position == 0 ? TYPE_CAMERA : TYPE_IMAGE) : TYPE_IMAGE;
    }

    public void setShowSelectIndicator(boolean showSelectIndicator) {
        this.showSelectIndicator = showSelectIndicator;
    }

    public void setShowCamera(boolean showCamera) {
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    /**
     * Removing a selected image ignores the limit. Adding an image needs room under the limit and
     * an image that is still selectable; ThumbnailLoader clears that flag when decoding fails, in
     * which case the toast is shown and nothing is added.
     */
    public void toggleSelect(Image image) {
        if (selectedImages.contains(image)) {// 目的图片包含在当前选定列表中
            selectedImages.remove(image);
            notifySelectionChanged();
        } else {// 如果没有选定图片则加入并回显 ImageView
            if (checkMaxSelected()) {// 判断选择数量问题
                if (image.isSelectable()) {
                    selectedImages.add(image);
                    notifySelectionChanged();
                } else {
                    ToastUtils.showShort(context, "图片被吃掉了");
                }

            }
        }
    }

    /**
     * Redraws first so the check marks match, then passes the live selection list itself to the
     * callback.
     */
    private void notifySelectionChanged() {
        notifyDataSetChanged();
        if (callback != null) {
            callback.onSelectionChanged(selectedImages);
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Returns the paths in selection order, as a new list.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (Image image : selectedImages) {
            result.add(image.getPath());
        }
        return result;
    }

    class ImageHolder {
        ImageView photoImage;
        View photoMask;
        ImageView checkImage;

        ImageHolder(View view) {
            photoImage = view.findViewById(R.id.photo_image);
            photoMask = view.findViewById(R.id.photo_mask);
            checkImage = view.findViewById(R.id.photo_check);
            view.setTag(this);
        }
    }


    /**
     * Receives selection changes and camera taps from the grid; the adapter tolerates a null
     * callback.
     */
    public interface SelectCallback {
        void onSelectionChanged(List<Image> selectedImages);

        void onCameraClick();
    }

}
