/*
 * Abstract class with no members; extending it adds nothing beyond Object.
 */
package vn.solvotia.model;

public abstract class Simple {
}
