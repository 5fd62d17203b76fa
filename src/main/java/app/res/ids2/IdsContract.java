/*
 * Empty interface that declares no members, so implementing it adds no methods.
 */
package app.res.ids2;

public interface IdsContract {

}
