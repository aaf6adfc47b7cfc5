package collect;

import setup.Initializer;

import org.jetbrains.annotations.NotNull;

public final class IterableHolder implements ItemSource {
    @NotNull
    public final Iterable<Object> items;

    public IterableHolder(@NotNull Initializer initializer, @NotNull Iterable<?> items) {
        this.items = (Iterable<Object>) items;
        initializer.initialize();
    }
}
