package com.torderel.torderel;

/**
 * Callback with any number of string arguments; the caller decides what each position means.
 */
public interface Action {
	public void toDo(String... param);
}
