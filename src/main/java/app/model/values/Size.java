/*
 * Holds width and height as public ints with accessors; subclasses add further dimensions, and the
 * setters accept any value, including negatives.
 */
package app.model.values;

import property.IntProperty;

public class Size implements IntProperty {
    public int width, height;
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
}
