/*
 * Empty class with no fields, methods or dependencies on other code.
 */
package app.mine.callback;

public class ReservedPlaceholder {
}
