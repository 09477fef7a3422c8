/*
 * Adds depth and density ints to the width and height inherited from Size, each with a plain
 * getter and setter.
 */
package app.model.values;

public class ExtendedDepthSize extends Size {
    public int depth, density;
    public int getDepth() {
        return depth;
    }
    public int getDensity() {
        return density;
    }
    public void setDepth(int depth) {
        this.depth = depth;
    }
    public void setDensity(int density) {
        this.density = density;
    }
}
