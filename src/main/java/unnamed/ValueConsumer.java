package unnamed;

public interface ValueConsumer<T> {
    /**
     * Receives one value; the void return offers nothing back.
     */
    void accept(T t);
}
