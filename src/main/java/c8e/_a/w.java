package c8e._a;

/**
 * An index row of a catalog.
 */
public class w {
}
