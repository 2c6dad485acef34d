/*
 * Declares an empty class with no fields or methods.
 */
package pe.com.gallevel.componentes;

public class NoResponseServerComponente {
}
