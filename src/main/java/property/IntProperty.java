package property;

/**
 * Marks a class whose values are ints (app.model.values).
 */
public interface IntProperty {
}
