/*
 * Retrofit interface that fetches agency lists: every agency for the map, or the agencies of one
 * city given by its id as a path segment.
 */
package pe.com.gallevel.irest;

import java.util.List;

import pe.com.gallevel.beans.AgenciaBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AgenciasService {

    @GET("listas/listaAgenciaMaps")
    Call<List<AgenciaBean>> getAgenciasMaps();

    @GET("listas/listaAgenciasXCiudad/{idciudad}")
    Call<List<AgenciaBean>> getAgenciasXCiudad(@Path("idciudad") String idciudad);
}
