package c8e.b;

/**
 * Base of the dictionary's dependable objects.
 */
public abstract class l_ {
}
