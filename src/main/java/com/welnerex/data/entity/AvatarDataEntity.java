/*
 * Holds three independent mutable fields with no logic or checks. Nothing ties selected to other
 * instances, so keeping a single avatar selected is up to the caller.
 */
package com.welnerex.data.entity;

/**
 * One avatar of the profile picker: its id (what a profile stores), drawable and selection.
 */
public class AvatarDataEntity {

    private int id;

    private int drawable;

    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
