// Stand-in for androidx.core RequestExecutor's reply runnable: hands the value to the consumer.
package C2;

import androidx.core.util.Consumer;

public class a_2 implements Runnable {
    private final Consumer<Object> consumer;
    private final Object value;

    public a_2(Consumer<Object> consumer, Object value, int kind) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public void run() {
        consumer.accept(value);
    }
}
