package COM.cloudscape.system;

/**
 * Makes the ids of dictionary objects; the catalog row factories only take it and hand it on.
 */
public interface UUIDFactory {
}
