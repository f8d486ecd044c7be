/*
 * Runs an image picker: a grid of images plus a folder panel that slides up over it. MediaLoader
 * reports folders through onFoldersLoaded, which fills the grid from the first folder and marks
 * any paths passed in EXTRA_IMAGE_LIST. Picking a folder swaps the grid's contents, and the camera
 * tile shows only for position 0. The chosen paths go back to the caller with RESULT_IMAGES,
 * either from the done button or at once in single-pick mode. A photo taken with the camera is
 * added to the current selection and returned.
 */
package com.zendanix.model.image.selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norroza.ResourceIds;
import com.zendanix.common.app.activity.BaseAppActivity;
import com.zendanix.common.util.DisplayUtil;
import com.zendanix.common.util.FileUtils;
import com.zendanix.common.util.Logger;
import com.zendanix.model.image.selector.adapter.FolderAdapter;
import com.zendanix.model.image.selector.adapter.ImageAdapter;
import com.zendanix.model.image.selector.bean.Folder;
import com.zendanix.model.image.selector.bean.Image;
import com.zendanix.model.image.selector.loader.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseAppActivity implements AdapterView
        .OnItemClickListener, ImageAdapter.SelectCallback, MediaLoader.FolderListener
{

    /**
     * REQUEST_IMAGE is the default request code ImageSelectorHelper uses to start this screen.
     * REQUEST_CAMERA tags the capture intent. RESULT_IMAGES is the result code the helper checks
     * for.
     */
    public final static int REQUEST_IMAGE = 401;
    public final static int REQUEST_CAMERA = 409;
    public final static int RESULT_IMAGES = 512;

    /**
     * EXTRA_IMAGE_LIST carries preselected paths in and chosen paths out. EXTRA_IMAGE_COUNT
     * carries the maximum selection size.
     */
    public final static String EXTRA_IMAGE_LIST = "image_list";
    public final static String EXTRA_IMAGE_COUNT = "image_count";

    private GridView gridView;

    private TextView doneView;
    private View backView;
    private TextView categoryView;

    private View folderLayout;
    private ListView folderListView;

    private List<Image> images;
    private ImageAdapter gridAdapter;
    private MediaLoader mediaLoader;
    /**
     * Set true as soon as open() starts, but set false only when the close animation ends.
     */
    private boolean folderShowing = false;
    /**
     * Stays 9 unless the launching intent has EXTRA_IMAGE_COUNT. A value of 1 turns on immediate
     * return in onSelectionChanged.
     */
    private int maxCount = 9;
    /**
     * Where the pending camera photo is written. It is saved in onSaveInstanceState under the same
     * key that onCreate reads back.
     */
    private File cameraFile;

    private List<Folder> folders;
    private FolderAdapter folderAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarColor(0xff333333);
        setContentView(ResourceIds.LayoutRes.image_selector_main);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_IMAGE_COUNT)) maxCount = intent.getIntExtra(EXTRA_IMAGE_COUNT, maxCount);
        // A picker rebuilt while the camera was in front still knows where the photo goes.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null)
            cameraFile = new File(savedInstanceState.getString("camera_file"));

        initViews();
        initLoader();
    }


    private void initViews()
    {
        backView = getChildView(ResourceIds.IdRes.back);
        doneView = getChildView(ResourceIds.IdRes.number);
        categoryView = getChildView(ResourceIds.IdRes.category);
        gridView = getChildView(ResourceIds.IdRes.grid_view);
        folderLayout = getChildView(ResourceIds.IdRes.folder_layout);
        folderListView = getChildView(ResourceIds.IdRes.list_view);
        // INVISIBLE rather than GONE keeps the panel in layout passes, so the heights read in
        // open() and close() are measured values.
        folderLayout.setVisibility(View.INVISIBLE);

        images = new ArrayList<>();
        // The adapter and the activity share the images list, so folder changes clear and refill
        // this same list and then notify the adapter.
        gridAdapter = new ImageAdapter(this, images, gridView, maxCount, this);
        gridView.setAdapter(gridAdapter);

        folders = new ArrayList<>();
        folderAdapter = new FolderAdapter(this, folders);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(this);


        // All four views send their clicks to onClick, which tells them apart by identity.
        folderLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        categoryView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        updateDoneCount(0);

        // Runs on every layout pass, because it is never removed. It splits the grid width, less
        // 2dp on each side, into three columns. For example, if dpToPx(2) gives 6, a 1080px grid
        // gives (1080 - 12) / 3 = 356px per column.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Logger.verbose("columnWidth " + gridView.getWidth());
                int columnWidth = gridView.getWidth() - DisplayUtil.dpToPx(ImageSelectorActivity
                        .this, 2) * 2;
                columnWidth = columnWidth / 3;
                gridAdapter.setColumnWidth(columnWidth);
                Logger.verbose("columnWidth " + columnWidth);
            }
        });

    }


    private void initLoader()
    {
        mediaLoader = new MediaLoader(this, this);
    }


    @Override
    public void onFoldersLoaded(List<Folder> folderList)
    {
        // The folder list is always replaced. When no folders come back, the grid, title and
        // selection are left as they were.
        folders.clear();
        folders.addAll(folderList);
        if (folders.size() > 0)
        {
            images.clear();
            images.addAll(folders.get(0).getImages());
            // Paths the caller passed in are marked as selected, and the done counter starts from
            // their count.
            ArrayList<String> imageList = getIntent().getStringArrayListExtra
                    (EXTRA_IMAGE_LIST);
            if (imageList != null)
            {
                gridAdapter.addSelectedPaths(imageList);
                updateDoneCount(imageList.size());
                Logger.verbose(imageList.toString());
            }
            gridAdapter.notifyDataSetChanged();
            folderAdapter.notifyDataSetChanged();
            categoryView.setText(folders.get(0).getName());
        }

    }


    @Override
    public void onClick(View view)
    {
        // The base class handles the click first; only the four views listed here get extra
        // handling.
        super.onClick(view);
        if (view == categoryView)
        {
            toggleFolderList();
            Logger.verbose("onClick categoryView");
        } else if (view == folderLayout)
        {
            close();
            Logger.verbose("onClick folderLayout");
        } else if (view == backView)
        {
            finish();
        } else if (view == doneView)
        {
            returnImages(gridAdapter.getSelectedPaths());
        }
    }


    private void returnImages(ArrayList<String> paths)
    {
        // An empty selection does nothing, so the screen stays open and no result is set.
        if (paths.size() > 0)
        {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IMAGE_LIST, paths);
            setResult(RESULT_IMAGES, intent);
            finish();
        }
    }


    @Override
    public void onCameraClick()
    {
        // Names the photo by the current time in milliseconds, under the app's pic folder.
        // cameraFile is assigned even when storage turns out to be unavailable.
        String cameraPath = getPicDir(this) + "/" + System.currentTimeMillis() + ".jpg";
        cameraFile = new File(cameraPath);
        // Starts the camera only when external storage is mounted and writable. Otherwise it only
        // shows a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            Uri imageUri = Uri.fromFile(cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else
        {
            Toast.makeText(this, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }


    private String getPicDir(Context context)
    {
        return FileUtils.getExternalPath("sdkapp/" + context.getPackageName() + "/pic");
    }


    @Override
    public void onSelectionChanged(List<Image> selection)
    {
        // In single-pick mode any selection change returns at once. A maxCount of 0 or less
        // neither returns nor updates the counter.
        if (maxCount == 1)
        {
            ArrayList<String> temp = gridAdapter.getSelectedPaths();
            Logger.verbose("temp.size() " + temp.size());
            returnImages(temp);
        } else if (maxCount > 1)
        {
            updateDoneCount(selection.size());
        }
    }


    public void updateDoneCount(int count)
    {
        // Shows the selected count against the limit; for example, 2 of 9 reads 完成(2/9).
        doneView.setText("完成" + "(" + count + "/" + maxCount + ")");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("camera_file", cameraFile.getPath());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed result is ignored, and cameraFile keeps its value.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA)
        {
            // Adds the new photo to the current selection and returns it. The list is then
            // non-empty, so returnImages always finishes the screen here.
            if (cameraFile != null && cameraFile.exists())
            {
                ArrayList<String> temp = gridAdapter.getSelectedPaths();
                temp.add(cameraFile.getAbsolutePath());
                returnImages(temp);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Only the folder at position 0 shows the camera tile in the grid.
        if (position == 0)
            gridAdapter.setShowCamera(true);
        else
            gridAdapter.setShowCamera(false);

        images.clear();
        images.addAll(folders.get(position).getImages());
        gridAdapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(0);
        folderAdapter.setSelectedPosition(position);
        close();
    }


    private void open()
    {
        // Slides the list up from its own height below to its resting place. fillAfter keeps it at
        // the end position. The panel is made visible before the animation starts.
        int height = folderListView.getHeight();
        Logger.verbose("open height " + height);
        TranslateAnimation anim = new TranslateAnimation(0, 0, height, 0);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        folderLayout.setVisibility(View.VISIBLE);
        folderShowing = true;
        folderListView.clearAnimation();
        folderListView.startAnimation(anim);
    }


    /**
     * Slides the list down by its height. Because folderShowing is cleared only when the animation
     * ends, tapping the category while it is closing starts close() again rather than open().
     */
    private void close()
    {
        int height = folderListView.getHeight();
        Logger.verbose("close height " + height);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, height);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }


            @Override
            public void onAnimationEnd(Animation animation)
            {
                folderLayout.setVisibility(View.INVISIBLE);
                folderShowing = false;
            }


            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        folderListView.clearAnimation();
        folderListView.startAnimation(anim);
    }


    private void toggleFolderList()
    {
        if (folderShowing)
        {
            close();
        } else
        {
            open();
        }
    }


}
