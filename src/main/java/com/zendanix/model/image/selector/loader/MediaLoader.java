/*
 * Queries the device's external image store through the Activity's LoaderManager and groups the
 * results into folders for a listener. Constructing it starts the all-images query at once, so the
 * listener given to the constructor is called whenever a query finishes with rows. Each result row
 * becomes an Image; the first non-empty result also groups images by parent directory, and
 * foldersBuilt then stops later results from regrouping. notifyListener drops empty folders,
 * prepends a combined entry holding every image, and hands the list over.
 */
package com.zendanix.model.image.selector.loader;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.zendanix.common.util.Logger;
import com.zendanix.model.image.selector.bean.Folder;
import com.zendanix.model.image.selector.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implemented with the raw LoaderCallbacks type, so onLoadFinished receives an Object and casts it
 * to a Cursor.
 */
public class MediaLoader implements LoaderManager.LoaderCallbacks {

    private Context context;
    private FolderListener listener;

    private static final int LOADER_ID_OFFSET = 100;
    private static final int LOADER_ALL = 0;
    private static final int LOADER_FOLDER = 1;


    private boolean foldersBuilt = false;
    private List<Folder> folders = new ArrayList<>();
    /**
     * The order matters: indexes 0, 1 and 2 are read as path, name and date.
     */
    private final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns._ID};


    public MediaLoader(Activity context, FolderListener callback) {
        this.context = context;
        this.listener = callback;
        // Restarting with the all-images id runs the query immediately, which is why an Activity
        // is required.
        context.getLoaderManager().restartLoader(LOADER_ALL, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        if (id == LOADER_ALL) {
            // Every external image, newest first by date added.
            cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, projection[2] + " DESC");
        } else if (id == LOADER_FOLDER) {
            String path = args.getString("path");
            // Matches any stored path containing the given string, e.g. "/sdcard/DCIM" becomes
            // "%/sdcard/DCIM%"; the args bundle must carry a "path" string. Any other id returns
            // null.
            cursorLoader = new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, projection[0] + " like ?", new String[]{"%" + path + "%"}, projection[2] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        onQueryFinished(loader, (Cursor) cursor);
    }


    public void onQueryFinished(Loader<Cursor> loader, Cursor data) {
        Logger.verbose("image onLoadFinished");
        // A null cursor or zero rows leaves the folders unchanged and the listener is not called.
        if (null == data) {
            return;
        }
        int count = data.getCount();
        if (count > 0) {
            List<Image> tempImageList = new ArrayList<>();
            data.moveToFirst();
            do {
                String path = data.getString(data.getColumnIndexOrThrow(projection[0]));//路径
                String name = data.getString(data.getColumnIndexOrThrow(projection[1]));//名称
                long dateTime = data.getLong(data.getColumnIndexOrThrow(projection[2]));//时间
                Image image = new Image(path, name, dateTime);
                tempImageList.add(image);

                if (!foldersBuilt) {
                    //依据父级文件夹对文件夹下的图片进行处理

                    File imageFile = new File(path);
                    File folderFile = imageFile.getParentFile();

                    // The new Folder serves as a lookup key: equals compares paths, so contains
                    // and indexOf find an existing entry for the same directory. E.g. /a/b/1.jpg
                    // and /a/b/2.jpg share the parent /a/b and end up as one folder with 2 images,
                    // whose cover is the first row seen, which is the newest because of the DESC
                    // order.
                    Folder folder = new Folder();
                    folder.setName(folderFile.getName());
                    folder.setPath(folderFile.getAbsolutePath());
                    folder.setCover(image);


                    if (!folders.contains(folder)) {
                        List<Image> images = new ArrayList<>();
                        images.add(image);
                        folder.setImages(images);
                        folders.add(folder);

                    } else {
                        Folder f = folders.get(folders.indexOf(folder));
                        f.getImages().add(image);
                    }
                }


            } while (data.moveToNext());

            // From here on, later results no longer regroup folders; the listener is still
            // notified after each one.
            foldersBuilt = true;
            notifyListener();
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void notifyListener() {
        if (this.listener != null) {

            // Folders to remove are collected first and removed in a second loop, because removing
            // inside the for-each would throw ConcurrentModificationException.
            List<Folder> removeList = new ArrayList<>();
            for (Folder folder : this.folders) {
                if (folder.getImages().size() == 0) {
                    removeList.add(folder);
                }
            }

            for (Folder folder : removeList) {
                this.folders.remove(folder);
            }

            // 主界面顶部栏 下拉列表 将所有图片塞入到第一项目 点击为所有图片
            // The combined entry is inserted at index 0 with no path, so a later notify finds it
            // there and adds no second one; its cover is the first folder's newest image.
            if (folders != null && folders.size() > 0 && folders.get(0).getPath() != null) {
                Folder folder = new Folder();
                folder.setName("所有图片");
                folder.setCover(folders.get(0).getImages().get(0));
                folder.setImages(new ArrayList<Image>());
                for (Folder f : this.folders) {
                    folder.getImages().addAll(f.getImages());
                }
                this.folders.add(0, folder);
            }


            // The listener receives the loader's own list, not a copy.
            this.listener.onFoldersLoaded(this.folders);
        }
    }


    public void setListener(FolderListener callback) {
        this.listener = callback;
    }


    public interface FolderListener {
        void onFoldersLoaded(List<Folder> folders);
    }
}
