/*
 * Static forwarders over the helpers in p_2, q_2, s_2, h_2, i_2, n_2 and o_2. Each method passes
 * its arguments unchanged and in the same order to the same-named static method of one of those
 * classes, and returns that result. It adds no checks of its own, and the arguments named mask and
 * marker are handed on as given. The class extends s_2, so its statics hide same-signature ones
 * inherited from there, which is why calls into s_2 name the class explicitly.
 */
package kotlin.text;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import v3.d0_2;

public final class g_2 extends s_2 {
    /**
     * Forwards to p_2.A and returns its String as received; p_2 also backs B, C, D, E, F, o, p and
     * q through x.
     */
    public static String A(String $this$replace, char oldValue, char newValue, boolean ignoreCase, int mask, Object marker) {
        return p_2.A($this$replace, oldValue, newValue, ignoreCase, mask, marker);
    }

    /**
     * Same pattern as A, with String arguments instead of chars.
     */
    public static String B(String $this$replace, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return p_2.B($this$replace, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean C(String $this$regionMatchesImpl, String other, int thisOffset, boolean ignoreCase) {
        return p_2.C($this$regionMatchesImpl, other, thisOffset, ignoreCase);
    }

    public static boolean D(String $this$removeSuffix, String suffix, boolean ignoreCase) {
        return p_2.D($this$removeSuffix, suffix, ignoreCase);
    }

    public static boolean E(String $this$removeSurrounding, String suffix, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return p_2.E($this$removeSurrounding, suffix, startIndex, ignoreCase, mask, marker);
    }

    /**
     * First of the methods backed by q_2. E0 takes a char delimiter, F0 below takes a String, and
     * they call different q_2 methods.
     */
    public static String E0(String $this$substringBefore, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return q_2.E0($this$substringBefore, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean F(String $this$startsWith, String suffix, boolean ignoreCase, int mask, Object marker) {
        return p_2.F($this$startsWith, suffix, ignoreCase, mask, marker);
    }

    public static String F0(String $this$substringBefore, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return q_2.F0($this$substringBefore, delimiter, missingDelimiterValue, mask, marker);
    }

    /**
     * H0 and K0 have identical parameter lists but forward to different q_2 methods, so choose
     * between them by their target, not their signature.
     */
    public static String H0(String $this$substringBeforeLast, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return q_2.H0($this$substringBeforeLast, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean J(CharSequence $this$contains, char ch, boolean ignoreCase, int mask, Object marker) {
        return q_2.J($this$contains, ch, ignoreCase, mask, marker);
    }

    public static boolean K(CharSequence $this$contains, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return q_2.K($this$contains, other, ignoreCase, mask, marker);
    }

    public static String K0(String $this$substringBeforeLast, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return q_2.K0($this$substringBeforeLast, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String L0(String $this$substringBeforeLast, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return q_2.L0($this$substringBeforeLast, delimiter, missingDelimiterValue, mask, marker);
    }

    public static CharSequence M0(CharSequence $this$trim) {
        return q_2.M0($this$trim);
    }

    /**
     * Written as s_2.N0 because g_2 extends s_2 and this static method hides the inherited one. An
     * unqualified N0 here would resolve to g_2.N0 and recurse until the stack overflows.
     */
    public static String N0(String $this$trim, int length) {
        return s_2.N0($this$trim, length);
    }

    /**
     * O0, P0 and Q0 follow the same rule as N0: the s_2 qualifier keeps them from calling
     * themselves.
     */
    public static char O0(CharSequence $this$last) {
        return s_2.O0($this$last);
    }

    public static int P(CharSequence $this$indexOfFirst) {
        return q_2.P($this$indexOfFirst);
    }

    public static char P0(CharSequence $this$single) {
        return s_2.P0($this$single);
    }

    public static String Q0(String $this$trimStart, int length) {
        return s_2.Q0($this$trimStart, length);
    }

    public static int U(CharSequence $this$indexOf, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return q_2.U($this$indexOf, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int V(CharSequence $this$indexOf, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return q_2.V($this$indexOf, string, startIndex, ignoreCase, mask, marker);
    }

    public static int Z(CharSequence $this$indexOfAny, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return q_2.Z($this$indexOfAny, ch, startIndex, ignoreCase, mask, marker);
    }

    /**
     * The only forwarder with a checked exception: an IOException from h_2.a reaches the caller,
     * who must catch or declare it. T is inferred from element and transform.
     */
    public static <T> void a(Appendable $this$appendElement, T element, u3.l_2<? super T, ? extends CharSequence> transform) throws IOException {
        h_2.a($this$appendElement, element, transform);
    }

    public static int a0(CharSequence $this$indexOfAny, String chars, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return q_2.a0($this$indexOfAny, chars, startIndex, ignoreCase, mask, marker);
    }

    /**
     * f and h are the only methods backed by i_2.
     */
    public static String f(String $this$decapitalize) {
        return i_2.f($this$decapitalize);
    }

    public static String f0(String $this$drop, int n, char pad) {
        return q_2.f0($this$drop, n, pad);
    }

    public static String h(String $this$capitalizeImpl, String string, int mask, Object marker) {
        return i_2.h($this$capitalizeImpl, string, mask, marker);
    }

    /**
     * Returns the boxed Double from n_2.i without unboxing, so any value, including null, passes
     * through unchanged.
     */
    public static Double i(String $this$toDouble) {
        return n_2.i($this$toDouble);
    }

    /**
     * k and m are backed by o_2 and return the boxed Integer and Long as received.
     */
    public static Integer k(String $this$toIntOrNull) {
        return o_2.k($this$toIntOrNull);
    }

    public static String l0(String $this$dropLast, CharSequence predicate) {
        return q_2.l0($this$dropLast, predicate);
    }

    public static Long m(String $this$toLongOrNull) {
        return o_2.m($this$toLongOrNull);
    }

    public static String m0(String $this$dropLastWhile, CharSequence predicate) {
        return q_2.m0($this$dropLastWhile, predicate);
    }

    public static String n0(String $this$dropWhile, CharSequence predicate) {
        return q_2.n0($this$dropWhile, predicate);
    }

    /**
     * o and p take char arrays; p passes offset and length on without range checks of its own.
     */
    public static String o(char[] $receiver) {
        return p_2.o($receiver);
    }

    public static String p(char[] $receiver, int offset, int length) {
        return p_2.p($receiver, offset, length);
    }

    public static boolean q(String $this$endsWith, String suffix, boolean ignoreCase) {
        return p_2.q($this$endsWith, suffix, ignoreCase);
    }

    public static boolean r(String $this$endsWith, String suffix, boolean ignoreCase, int mask, Object marker) {
        return p_2.r($this$endsWith, suffix, ignoreCase, mask, marker);
    }

    public static boolean s(String $this$equals, String other, boolean ignoreCase) {
        return p_2.s($this$equals, other, ignoreCase);
    }

    /**
     * Returns whatever Comparator p_2.t builds from the d0_2 argument.
     */
    public static Comparator<String> t(d0_2 $this$String) {
        return p_2.t($this$String);
    }

    /**
     * Returns a raw List, so element access is unchecked for callers. t0 takes char delimiters and
     * u0 below takes String ones.
     */
    public static List t0(CharSequence $this$split, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return q_2.t0($this$split, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean u(CharSequence $this$isBlank) {
        return p_2.u($this$isBlank);
    }

    public static List u0(CharSequence $this$split, String[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return q_2.u0($this$split, delimiters, ignoreCase, limit, mask, marker);
    }

    public static boolean v(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        return p_2.v($this$regionMatches, thisOffset, other, otherOffset, length, ignoreCase);
    }

    public static boolean w(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase, int mask, Object marker) {
        return p_2.w($this$regionMatches, thisOffset, other, otherOffset, length, ignoreCase, mask, marker);
    }

    public static String x(CharSequence $this$padStart, int length) {
        return p_2.x($this$padStart, length);
    }

    /**
     * The last q_2 forwarder; like the others, it passes mask and marker through untouched.
     */
    public static boolean z0(CharSequence $this$startsWith, char ch, boolean ignoreCase, int mask, Object marker) {
        return q_2.z0($this$startsWith, ch, ignoreCase, mask, marker);
    }
}
