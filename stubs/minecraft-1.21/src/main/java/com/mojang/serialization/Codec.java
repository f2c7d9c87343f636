// Stand-in for DataFixerUpper Codec: converts a value to and from plain data (String, Number, Boolean, List, Map<String,?>) carried by DynamicOps.
package com.mojang.serialization;

import java.util.function.Function;

public interface Codec<A> {
    Object write(A value);
    A read(Object data);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try { return DataResult.success(ops.create(write(value))); } catch (RuntimeException e) { return DataResult.error(e); }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try { return DataResult.success(read(ops.plain(input))); } catch (RuntimeException e) { return DataResult.error(e); }
    }

    static <A> Codec<A> of(Function<A, Object> write, Function<Object, A> read) {
        return new Codec<>() {
            public Object write(A value) { return write.apply(value); }
            public A read(Object data) { return read.apply(data); }
        };
    }
}
