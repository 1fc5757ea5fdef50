package c8e._e;

/**
 * A dependent that can be made invalid.
 */
public class d {
}
