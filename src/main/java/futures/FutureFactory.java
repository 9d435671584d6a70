/*
 * Supplies new, incomplete raw CompletableFuture instances.
 */
package futures;

import java.util.concurrent.CompletableFuture;

public abstract class FutureFactory {

    public static CompletableFuture createFuture() {
        return new CompletableFuture();
    }

}
