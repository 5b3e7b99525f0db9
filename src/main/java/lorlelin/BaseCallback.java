/*
 * Marker interface with no members, extended by result callbacks such as MetroCodeCallback.
 */
package lorlelin;

public interface BaseCallback {
}
