package com.telletec.telletec.activity.create.pin.model;

/**
 * One row of the photo source list shown by ChooseImageAdapter. Type 0 is a choice with a title
 * and an icon; type 1 is a separator row that binds nothing.
 */
public class ItemListPhoto {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;

    private String title;
    /**
     * A drawable resource id.
     */
    private int image;
    private int type;

    public ItemListPhoto(String title, int image, int type) {
        this.title = title;
        this.image = image;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
