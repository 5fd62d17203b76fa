/*
 * Empty class with no fields or methods, holding no state.
 */
package app.view;

public class QuestionListHolder {
}
