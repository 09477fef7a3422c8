/*
 * Adds a step int to the start and end inherited from Span.
 */
package app.model.values;

public class StepSpan extends Span {
    public int step;
    public int getStep() {
        return step;
    }
    public void setStep(int step) {
        this.step = step;
    }
}
