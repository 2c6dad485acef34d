/*
 * Holds a user's registration data in eight string fields, each written by its own setter; no
 * method here reads any of them back. The setters store what they are given with no checks, so
 * null or empty values pass through unchanged, and calling a setter twice keeps only the last
 * value.
 */
package pe.com.gallevel.beans;

/**
 * User registered with the server.
 */
public class UsuarioBean {

    private String username;
    private String email;
    private String password;
    private String nombres;
    private String apellidos;
    private String telefono;
    private String numeroDocumento;
    private String identidad;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setNumeroDocumento(String numeroDocumento) {
        this.numeroDocumento = numeroDocumento;
    }

    public void setIdentidad(String identidad) {
        this.identidad = identidad;
    }
}
