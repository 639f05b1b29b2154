/*
 * Folder row with an id, a filter id and an icon id, registered in the DAO session under Folder
 * and also mappable by Gson through the annotated keys.
 */
package com.pritator.Models;

import com.google.gson.annotations.SerializedName;

public class Folder {

    /**
     * A boxed Long, so the id can be null, while filterId and iconId default to 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("filter_id")
    private int filterId;

    @SerializedName("icon_id")
    private int iconId;

    public Folder(Long id, int filterId, int iconId) {
        this.id = id;
        this.filterId = filterId;
        this.iconId = iconId;
    }

    public Folder() {
    }

    public int getFilterId() {
        return filterId;
    }

    public int getIconId() {
        return iconId;
    }

    public Long getId() {
        return id;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
