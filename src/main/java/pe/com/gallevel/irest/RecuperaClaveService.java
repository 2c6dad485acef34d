/*
 * Retrofit interface that posts an account-recovery request with the email as a path segment.
 */
package pe.com.gallevel.irest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RecuperaClaveService {

	@POST("recuperacuenta/{email}")
	Call<Map<String, Object>> recuperacuenta(@Path("email") String email);

}
