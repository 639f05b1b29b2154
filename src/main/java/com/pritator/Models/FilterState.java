/*
 * Holds mutable state for one filter entry, set and read through plain accessors with no checks.
 * count is stored on its own and is never recomputed from the lists.
 */
package com.pritator.Models;

import java.util.ArrayList;

public class FilterState {
    private String title;
    private PendingRequest footer;
    /**
     * Set independently of items; a state with three items and a count of 0 is possible unless the
     * caller keeps them in step.
     */
    private int count;
    private ArrayList<ErrorMessage> items;
    private ArrayList<ErrorMessage> suggestedItems;
    /**
     * All three flags start false on a new instance.
     */
    private boolean expanded;
    private boolean locked;
    private boolean selected;

    public ArrayList<ErrorMessage> getSuggestedItems() {
        return suggestedItems;
    }

    public PendingRequest getFooter() {
        return footer;
    }

    public ArrayList<ErrorMessage> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSuggestedItems(ArrayList<ErrorMessage> suggestedItems) {
        this.suggestedItems = suggestedItems;
    }

    public void setFooter(PendingRequest footer) {
        this.footer = footer;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up through getItems.
     */
    public void setItems(ArrayList<ErrorMessage> items) {
        this.items = items;
    }
}
