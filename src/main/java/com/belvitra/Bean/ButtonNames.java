/*
 * Declares an empty class with no fields or methods.
 */
package com.belvitra.Bean;

public class ButtonNames {
}
