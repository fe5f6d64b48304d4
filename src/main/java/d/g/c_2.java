/*
 * Package-private class with no fields, methods or declared constructors.
 */
package d.g;

class c_2 {
}
