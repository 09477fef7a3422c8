/*
 * Extends Size with four more ints (depth, density, scale and rotation), all public and also
 * reachable through plain accessors.
 */
package app.model.values;

public class ExtendedSize extends Size {
    public int depth, density, scale, rotation;
    public int getDepth() {
        return depth;
    }
    public int getDensity() {
        return density;
    }
    public int getScale() {
        return scale;
    }
    public int getRotation() {
        return rotation;
    }
    public void setDepth(int depth) {
        this.depth = depth;
    }
    public void setDensity(int density) {
        this.density = density;
    }
    /**
     * Setters store any int without checks, so negative or out-of-range scale and rotation values
     * pass through unchanged.
     */
    public void setScale(int scale) {
        this.scale = scale;
    }
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
