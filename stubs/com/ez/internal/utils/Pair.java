package com.ez.internal.utils;

/**
 * Stand-in for the hosting client's utility pair: two values held together.
 *
 * @param <F> the first value's type
 * @param <S> the second value's type
 */
public class Pair<F, S> {
	private final F first;
	private final S second;

	/**
	 * @param first the first value
	 * @param second the second value
	 */
	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * @return the first value
	 */
	public F getFirst() {
		return first;
	}

	/**
	 * @return the second value
	 */
	public S getSecond() {
		return second;
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
