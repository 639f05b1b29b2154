package app.hash;

final class HashMixer {
    // 64-bit finalizer of MurmurHash3: spreads the bits of the input over the whole result
    public static long mix64(long z) {
        // Java has no unsigned long, so the multipliers are written as signed values.
        // Multiplication wraps modulo 2^64.
        z = (z ^ (z >>> 33)) * -49064778989728563L;
        z = (z ^ (z >>> 33)) * -4265267296055464877L;
        return z ^ (z >>> 33);
    }
}
