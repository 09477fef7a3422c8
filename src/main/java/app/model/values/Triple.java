/*
 * Holds three ordered int slots (first, second and third) as public fields, with getters and
 * setters that store values unchanged.
 */
package app.model.values;

import property.IntProperty;

public class Triple implements IntProperty {
    public int first, second, third;
    public int getSecond() {
        return second;
    }
    public int getThird() {
        return third;
    }
    public int getFirst() {
        return first;
    }
    public void setSecond(int second) {
        this.second = second;
    }
    public void setThird(int third) {
        this.third = third;
    }
    public void setFirst(int first) {
        this.first = first;
    }
}
