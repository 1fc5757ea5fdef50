package c8e.i;

/**
 * A descriptor handed to buildDescriptor with the row.
 */
public class c {
}
