/*
 * Wraps a single mutable int, readable directly or through its getter and setter.
 */
package app.model.values;

import property.IntProperty;

public class ValueHolder implements IntProperty {
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
