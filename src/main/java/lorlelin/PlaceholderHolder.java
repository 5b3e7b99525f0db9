/*
 * Empty class with no fields or methods.
 */
package lorlelin;

public class PlaceholderHolder {
}
