// Stand-in for spike.i, which no registry serves: holds one value, or none once a step drops it.
package spike.i;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public final class I<T> {
    private final Optional<T> value;

    private I(Optional<T> value) {
        this.value = value;
    }

    public static <T> I<T> of(T value) {
        return new I<>(Optional.ofNullable(value));
    }

    public I<T> nonNull() {
        return this;
    }

    public <R> I<R> map(Function<? super T, ? extends R> f) {
        return new I<>(value.map(f));
    }

    public I<T> filter(Predicate<? super T> p) {
        return new I<>(value.filter(p));
    }

    public void withEach(Consumer<? super T> action) {
        value.ifPresent(action);
    }
}
