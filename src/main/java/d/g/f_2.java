/*
 * Empty package-private class; only the implicit default constructor exists.
 */
package d.g;

class f_2 {
}
