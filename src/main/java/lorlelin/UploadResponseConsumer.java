/*
 * Success handler for the upload stream; accept takes no action on the NetResponse it receives.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

public class UploadResponseConsumer implements Consumer<NetResponse> {
    public final MetroCodeRepository repository;

    public UploadResponseConsumer(MetroCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(NetResponse response) {
    }
}
