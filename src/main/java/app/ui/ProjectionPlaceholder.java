/*
 * Declares the empty ProjectionPlaceholder class, which has no fields or methods.
 */
package app.ui;

public class ProjectionPlaceholder{
}
