/*
 * Retrofit interface for the boarding agencies of a schedule and the drop-off routes of a city.
 */
package pe.com.gallevel.irest;

import java.util.List;

import pe.com.gallevel.beans.EmbarqueBean;
import pe.com.gallevel.beans.RutaBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface DetalleAsientoService {

    @GET("listas/listaEmbarqueAgencias/{idprogramacion}")
    Call<List<EmbarqueBean>> getLstEmbarque(@Path("idprogramacion") int idprogramacion);

    /**
     * Adds the origin agency as a second path segment to filter the boarding list.
     */
    @GET("listas/listaEmbarqueAgenciasApp/{idprogramacion}/{origenAgencia}")
    Call<List<EmbarqueBean>> getLstEmbarqueApp(@Path("idprogramacion") int idprogramacion, @Path("origenAgencia") String origenAgencia);

    /**
     * The placeholder is ciudad even though the Java parameter is named iddestino; the annotation
     * decides what is sent.
     */
    @GET("listas/listaDestinoBajada/{ciudad}")
    Call<List<RutaBean>> getLstDestinoBajadas(@Path("ciudad") String iddestino);
}
