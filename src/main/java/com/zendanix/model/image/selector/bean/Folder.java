/*
 * Describes one album in the picker: its display name, directory path, cover image and the images
 * it contains. Equality compares paths ignoring case, which MediaLoader relies on through contains
 * and indexOf to merge images from the same directory into one Folder.
 */
package com.zendanix.model.image.selector.bean;

import java.util.List;

/**
 * 文件夹实体类
 *
 */
public class Folder {

    private String name;//文件夹的名称
    private String path;//文件夹的路径
    private Image cover;//文件夹的封面
    private List<Image> images;//文件夹的图片

    /**
     * A non-Folder argument makes the cast throw; the exception is printed and identity comparison
     * then decides, giving false for any other object.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Image getCover() {
        return cover;
    }

    public void setCover(Image cover) {
        this.cover = cover;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

}
