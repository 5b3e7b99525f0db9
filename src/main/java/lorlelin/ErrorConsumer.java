/*
 * Error handler for the pay stream: it converts the Throwable with toNetException and hands it to
 * the repository's callback, and drops it when no callback is set.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public final MetroCodeRepository repository;

    public ErrorConsumer(MetroCodeRepository repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Throwable throwable) {
        if (repository.getCallback() != null)
            repository.getCallback().onFailure(repository.toNetException(throwable));
    }
}
