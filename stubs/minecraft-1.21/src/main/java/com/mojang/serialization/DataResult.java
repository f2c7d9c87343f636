// Stand-in for DataFixerUpper DataResult: a value or an error message.
package com.mojang.serialization;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * The library's error takes a message supplier, not an exception.
     */
    public static <R> DataResult<R> error(RuntimeException e) { return new DataResult<>(null, String.valueOf(e.getMessage())); }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return value;
    }
}
