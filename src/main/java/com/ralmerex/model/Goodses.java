/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.ralmerex.model;

public class Goodses {
}
