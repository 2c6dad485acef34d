/*
 * Retrofit interface for user accounts: verify a sale token, list identity document types,
 * register, list past purchases by token, log in and recover an account.
 */
package pe.com.gallevel.irest;

import java.util.List;
import java.util.Map;

import pe.com.gallevel.beans.CompraBean;
import pe.com.gallevel.beans.TiposDocumentoBean;
import pe.com.gallevel.beans.UsuarioBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UsuarioService {
	@GET("usuario/verificatokenusuario/{usuario}/venta/{token_movil_usuario}")
	Call<Map<String, Object>> VerificaVentaUsuario(@Path("usuario") String usuario, @Path("token_movil_usuario") String token_movil_usuario);

	@GET("listas/listaIdentidad")
	Call<List<TiposDocumentoBean>> listaIdentidad();

	@POST("usuario/registrar")
	Call<Map<String, Object>> registrarCliente(@Body UsuarioBean usuario);

	@GET("usuario/listahistorial/{token}")
	Call<List<CompraBean>>  listaComprasRealizadas(@Path("token") String token);

	@FormUrlEncoded
	@POST("usuario/login")
	Call<Map<String, Object>> loginCliente(@Field("username") String username,@Field("password") String password);

	/**
	 * Unlike RecuperaClaveService, this call puts the email in the query string, not the path.
	 */
	@POST("usuario/recuperacuenta")
	Call<Map<String, Object>> recuperacuenta(@Query("email") String email);
}
