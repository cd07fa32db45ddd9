/*
 * An empty package-private class with no fields or methods.
 */
package plus.sbs.OneTouch;

class Placeholder {
}
