/*
 * Empty marker type, passed as null to ConfigManager's tag constructor.
 */
package lorlelin;

public class EmptyTag {
}
