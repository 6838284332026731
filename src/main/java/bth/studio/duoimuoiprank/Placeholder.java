/*
 * Declares an empty final class with no fields or methods.
 */
package bth.studio.duoimuoiprank;

public final class Placeholder {
}
