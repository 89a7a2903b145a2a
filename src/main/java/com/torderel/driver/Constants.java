/*
 * Declares an empty final class with no fields or methods.
 */
package com.torderel.driver;

public final class Constants {
}
