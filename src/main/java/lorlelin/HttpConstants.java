package lorlelin;

import okhttp3.MediaType;

public class HttpConstants {
    /**
     * The media type of request json.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final String HEADER_CONTENT_TYPE = "Content-Type: application/json";

}
