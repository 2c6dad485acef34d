/*
 * Binding-id constants; _all is 0, the one id the mapper names.
 */
package pe.com.gallevel;

public class BR {
  public static final int _all = 0;
}
