/*
 * Holds a start and end int; nothing keeps start at or below end, and both fields are public.
 */
package app.model.values;

import property.IntProperty;

public class Span implements IntProperty {
    public int start, end;
    public int getEnd() {
        return end;
    }
    public int getStart() {
        return start;
    }
    public void setEnd(int end) {
        this.end = end;
    }
    public void setStart(int start) {
        this.start = start;
    }
}
