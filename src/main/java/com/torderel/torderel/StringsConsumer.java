/*
 * Callback that takes any number of strings as varargs, including none.
 */
package com.torderel.torderel;

public interface StringsConsumer
{
  void accept(String... strings);
}
