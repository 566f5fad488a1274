// Stand-in for Minecraft 1.21.1 (not the game's code): writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.accept(value, buffer);
            }
        };
    }

    /** Writes nothing; decoding gives the one value. */
    static <B, V> StreamCodec<B, V> unit(V value) {
        return ofMember((ignored, buffer) -> { }, buffer -> value);
    }
}
