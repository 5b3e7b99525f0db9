/*
 * Error handler for the upload stream; accept ignores the Throwable, so upload errors reach no
 * callback.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

public class UploadErrorConsumer implements Consumer<Throwable> {
    public final MetroCodeRepository repository;

    public UploadErrorConsumer(MetroCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
    }
}
