package c8e.q;

/**
 * The data dictionary.
 */
public interface f_ {
}
