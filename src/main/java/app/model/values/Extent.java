/*
 * Holds a min and max int pair; the setters accept any values, so min may end up greater than max.
 */
package app.model.values;

import property.IntProperty;

public class Extent implements IntProperty {
    public int min, max;
    public int getMin() {
        return min;
    }
    public int getMax() {
        return max;
    }
    public void setMin(int min) {
        this.min = min;
    }
    public void setMax(int max) {
        this.max = max;
    }
}
