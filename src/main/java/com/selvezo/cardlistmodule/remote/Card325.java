/*
 * Declares an empty class in the remote package, with no fields or methods.
 */
package com.selvezo.cardlistmodule.remote;

public class Card325 {
}
