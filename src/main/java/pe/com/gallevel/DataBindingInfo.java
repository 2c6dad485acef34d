/*
 * Declares an empty public class with no fields or methods.
 */
package pe.com.gallevel;

public class DataBindingInfo {
}
