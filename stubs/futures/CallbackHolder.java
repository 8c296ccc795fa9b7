// Stands in for firebase-common's delegating scheduled future: holds the completer its task reports to.
package futures;

import executors.SettableResult;

public final class CallbackHolder {
    public final SettableResult completer;

    public CallbackHolder(SettableResult completer) {
        this.completer = completer;
    }
}
