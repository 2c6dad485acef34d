/*
 * Retrofit interface for the ticket sale flow: get a sale token, add and remove passengers, check
 * and release seats, extend the sale time, look up customers and passengers, and generate a
 * payment code. Most replies arrive as loose maps, so with a Gson converter numeric values come
 * back as Double and callers read keys by name.
 */
package pe.com.gallevel.irest;

import java.util.Map;

import pe.com.gallevel.beans.BoletoBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BoletajeService {

	@GET("listas/generatoken")
	Call<Map<String, Object>> generaToken();

	@GET("listas/cantidadpasajeros")
	Call<Map<String, Object>> listacantidadPasajeros();

	@POST("boletaje/pasajero/add")
	Call<Map<String, Object>> agregarPasajero(@Body BoletoBean boleto);

	/**
	 * The token and number go in the query string even though this is a POST, and Retrofit leaves
	 * a null nro out of the URL.
	 */
	@POST("boletaje/pasajero/delete")
	Call<Map<String, Object>> borrarPasajero(@Query("token_movil_venta") String token_movil_venta,
			@Query("Nro") Integer nro);

	@POST("boletaje/asiento/verifica/{nroprogramacion}/{nroasiento}")
	Call<Map<String, Object>> verificaDisponibilidadAsiento(@Path("nroprogramacion") int nroprogramacion,
			@Path("nroasiento") String nroasiento);

	@POST("boletaje/libera/asientos/{token_movil_venta}")
	Call<Map<String, Object>> liberaAsientos(@Path("token_movil_venta") String token_movil_venta);

	@POST("boletaje/actualizatiempoventa/{token_movil_venta}")
	Call<Map<String, Object>> actualizaTiempo(@Path("token_movil_venta") String token_movil_venta);

	@GET("util/datos")
	Call<Map<String, Object>> obtieneDatos();

	@GET("boletaje/cliente/{ruc}")
	Call<Map<String, Object>> obtenerCliente(@Path("ruc") String ruc);

	@GET("boletaje/pasajero/{dni}/{codigo}")
	Call<Map<String, Object>> obtenerPasajero(@Path("dni") String dni, @Path("codigo") String codigo);
			
	@POST("pago/generarcip/{Usuario}/Token/{Token}")
	Call<Map<String, Object>> generarCip(@Path("Usuario") String Usuario, @Path("Token") String Token);
	
}
