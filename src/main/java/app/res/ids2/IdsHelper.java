/*
 * Empty class with no members beyond its implicit public constructor.
 */
package app.res.ids2;

public class IdsHelper {
}
