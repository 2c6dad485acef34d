/*
 * Turns a numeric action code, cod_accion, into a Spanish denial message for display. A caller
 * sets the code and then calls getDescripcionError, which passes it to the private
 * decodificaNumeroError switch and returns the text. Nothing is cached, so changing the code
 * changes the next result. Every listed code and every unlisted one yields a string that begins
 * with "Operación Denegada.", so the result is never empty or null and never signals success.
 */
package pe.com.gallevel.util;

/**
 * Holds a single code and no other state, so one instance can be reused by setting a new code.
 */
public class TarjetaCredito {

    /**
     * Primitive int, so it starts at 0 rather than null. 0 is not a listed case, so an unset
     * object reports the plain default message.
     */
    private int cod_accion;

    public void setCod_accion(int cod_accion) {
        this.cod_accion = cod_accion;
    }

    public int getCod_accion() {
        return cod_accion;
    }

    /**
     * For example, after setCod_accion(116) this returns the Fondos insuficientes text, and after
     * setCod_accion(117) it returns the Clave secreta incorrecta text.
     */
    public String getDescripcionError() {

        return decodificaNumeroError(cod_accion);
    }

    /**
     * A single switch over int labels. Java rejects duplicate case labels, so each code maps to
     * exactly one text and the order of the cases has no effect on the result. Adding a code that
     * is already listed fails to compile rather than overriding the earlier entry.
     */
    private String decodificaNumeroError(int numeroError) {

        // This empty start value is never returned, because every case and the default assign a
        // message before break.
        String mensajeError = "";

        // Every arm ends in break. Dropping one would let control fall into the next arm and
        // overwrite the text; for example, 101 would end up with 201's message.
        switch (numeroError) {
            // Expiry has three distinct texts. 101 asks the user to check and re-enter the card
            // data, while 201 and 266 send them to the issuer, and 266 differs from 201 only by
            // the capital V.
            case 101:
                mensajeError = "Operación Denegada. Tarjeta Vencida. Verifique los datos en su tarjeta e ingréselos correctamente.";
                break;
            case 201:
                mensajeError = "Operación Denegada. Tarjeta vencida. Contactar con entidad emisora de su tarjeta.";
                break;
            // Security-code denials are spread over 129 and 408 to 412. 409 and 411 return
            // identical text, 410 says the code was not entered, 412 says it was not recognised
            // and 408 says it does not match.
            case 129:
                mensajeError = "Operación Denegada. Código de seguridad invalido. Contactar con entidad emisora de su tarjeta.";
                break;
            case 409:
                mensajeError = "Operación Denegada. Código de seguridad no procesado por la entidad emisora de la tarjeta.";
                break;
            case 411:
                mensajeError = "Operación Denegada. Código de seguridad no procesado por la entidad emisora de la tarjeta.";
                break;
            case 412:
                mensajeError = "Operación Denegada. Código de seguridad no reconocido por la entidad emisora de la tarjeta.";
                break;
            case 408:
                mensajeError = "Operación Denegada. Código de seguridad no coincide. Contactar con entidad emisora de su tarjeta.";
                break;
            case 410:
                mensajeError = "Operación Denegada. Código de seguridad no ingresado.";
                break;
            // 402, 424 and 121 return exactly the default text, so a caller cannot tell them apart
            // from an unlisted code by the message; compare getCod_accion instead.
            case 402:
                mensajeError = "Operación Denegada.";
                break;
            // 102, 202, 290, 190 to 192, 207 to 209, 306, 413 and 421 share one contact-the-issuer
            // text, and 107 and 108 use the "con la" variant of it.
            case 102:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 202:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 424:
                mensajeError = "Operación Denegada.";
                break;
            case 121:
                mensajeError = "Operación Denegada.";
                break;
            // 401, 404 to 407, 109, 111, 263 and 668 to 670 all send the user to the merchant with
            // the same sentence.
            case 404:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 405:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 406:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 407:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 403:
                mensajeError = "Operación Denegada. Tarjeta no autenticada.";
                break;
            case 420:
                mensajeError = "Operación Denegada. Tarjeta no es VISA.";
                break;
            case 401:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            // 116 is the only code that names insufficient funds. 117, 126, 112, 265 and 280 each
            // word a secret-key problem differently.
            case 116:
                mensajeError = "Operación Denegada. Fondos insuficientes. Contactar con entidad emisora de su tarjeta.";
                break;
            case 117:
                mensajeError = "Operación Denegada. Clave secreta incorrecta.";
                break;
            // 912 and 264 both report the issuer as unavailable, and 264 adds that this is for
            // authentication.
            case 912:
                mensajeError = "Operación Denegada. Entidad emisora de la tarjeta no disponible.";
                break;
            case 265:
                mensajeError = "Operación Denegada. Clave secreta del tarjetahabiente incorrecta. Contactar con entidad emisora de su tarjeta.";
                break;
            // 909, 947, 183 and 666 share one communication-problem text that also tells the user
            // to try later.
            case 909:
                mensajeError = "Operación Denegada. Problemas de comunicación. Intente más tarde.";
                break;
            case 947:
                mensajeError = "Operación Denegada. Problemas de comunicación. Intente más tarde.";
                break;
            case 183:
                mensajeError = "Operación Denegada. Problemas de comunicación. Intente más tarde.";
                break;
            case 666:
                mensajeError = "Operación Denegada. Problemas de comunicación. Intente más tarde.";
                break;
            // Attempts-exceeded appears for 119, 206 and 106. 206 and 106 say "con la entidad"
            // while 119 says "con entidad", so any text comparison must match exactly.
            case 119:
                mensajeError = "Operación Denegada. Intentos de clave secreta excedidos. Contactar con entidad emisora de su tarjeta.";
                break;
            case 916:
                mensajeError = "Operación Denegada.";
                break;
            case 118:
                mensajeError = "Operación Denegada. Tarjeta Inválida. Contactar con entidad emisora de su tarjeta.";
                break;
            case 180:
                mensajeError = "Operación Denegada. Tarjeta Inválida. Contactar con entidad emisora de su tarjeta.";
                break;
            // 104 and 110 share text, and 204 gives the same meaning without "la", so the three
            // strings are not all equal.
            case 104:
                mensajeError = "Operación Denegada. Operación no permitida para esta tarjeta. Contactar con la entidad emisora de su tarjeta.";
                break;
            case 110:
                mensajeError = "Operación Denegada. Operación no permitida para esta tarjeta. Contactar con la entidad emisora de su tarjeta.";
                break;
            case 204:
                mensajeError = "Operación Denegada. Operación no permitida para esta tarjeta. Contactar con entidad emisora de su tarjeta.";
                break;
            case 108:
                mensajeError = "Operación Denegada. Contactar con la entidad emisora de su tarjeta.";
                break;
            case 107:
                mensajeError = "Operación Denegada. Contactar con la entidad emisora de su tarjeta.";
                break;
            case 209:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 208:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 207:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 206:
                mensajeError = "Operación Denegada. Intentos de clave secreta excedidos. Contactar con la entidad emisora de su tarjeta.";
                break;
            case 126:
                mensajeError = "Operación Denegada. Clave secreta inválida.";
                break;
            case 112:
                mensajeError = "Operación Denegada. Se requiere clave secreta.";
                break;
            case 290:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 667:
                mensajeError = "Operación Denegada. Transacción sin respuesta de Verified by Visa.";
                break;
            case 910:
                mensajeError = "Operación Denegada.";
                break;
            case 670:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 669:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 668:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 190:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 191:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 192:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 263:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 264:
                mensajeError = "Operación Denegada. Entidad emisora de la tarjeta no está disponible para realizar la autenticación.";
                break;
            case 109:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            // 300 is the only duplicate-order text, and it ends with "Favor no atender." rather
            // than advice to the cardholder.
            case 300:
                mensajeError = "Operación Denegada. Número de pedido del comercio duplicado. Favor no atender.";
                break;
            // 181 and 182 separate debit restrictions from credit restrictions.
            case 181:
                mensajeError = "Operación Denegada. Tarjeta con restricciones de débito. Contactar con entidad emisora de su tarjeta.";
                break;
            case 182:
                mensajeError = "Operación Denegada. Tarjeta con restricciones de crédito. Contactar con entidad emisora de su tarjeta.";
                break;
            case 280:
                mensajeError = "Operación Denegada. Clave secreta errónea. Contactar con entidad emisora de su tarjeta.";
                break;
            case 111:
                mensajeError = "Operación Denegada. Contactar con el comercio.";
                break;
            case 306:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 106:
                mensajeError = "Operación Denegada. Intentos de clave secreta excedidos. Contactar con la entidad emisora de su tarjeta.";
                break;
            // In the listed run from 414 down to 943, most codes return the bare default text. 413
            // and 946 are the exceptions, and 946 reports a void already in progress.
            case 414:
                mensajeError = "Operación Denegada.";
                break;
            case 928:
                mensajeError = "Operación Denegada.";
                break;
            case 913:
                mensajeError = "Operación Denegada.";
                break;
            case 418:
                mensajeError = "Operación Denegada.";
                break;
            case 948:
                mensajeError = "Operación Denegada.";
                break;
            case 904:
                mensajeError = "Operación Denegada.";
                break;
            case 965:
                mensajeError = "Operación Denegada.";
                break;
            case 415:
                mensajeError = "Operación Denegada.";
                break;
            case 416:
                mensajeError = "Operación Denegada.";
                break;
            case 417:
                mensajeError = "Operación Denegada.";
                break;
            case 419:
                mensajeError = "Operación Denegada.";
                break;
            case 413:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 940:
                mensajeError = "Operación Denegada.";
                break;
            case 945:
                mensajeError = "Operación Denegada.";
                break;
            case 941:
                mensajeError = "Operación Denegada.";
                break;
            case 946:
                mensajeError = "Operación Denegada. Operación de anulación en proceso.";
                break;
            case 949:
                mensajeError = "Operación Denegada.";
                break;
            case 199:
                mensajeError = "Operación Denegada.";
                break;
            case 942:
                mensajeError = "Operación Denegada.";
                break;
            case 943:
                mensajeError = "Operación Denegada.";
                break;
            // 422 blames the merchant's configuration for this payment method and 423 reports that
            // the payment was cancelled, unlike the issuer-side texts above.
            case 421:
                mensajeError = "Operación Denegada. Contactar con entidad emisora de su tarjeta.";
                break;
            case 422:
                mensajeError = "Operación Denegada. El comercio no está configurado para usar este medio de pago. Contactar con el comercio.";
                break;
            case 423:
                mensajeError = "Operación Denegada. Se canceló el proceso de pago.";
                break;
            case 266:
                mensajeError = "Operación Denegada. Tarjeta Vencida. Contactar con entidad emisora de su tarjeta.";
                break;
            // Any int that is not listed, including 0, negatives and new codes, lands here and
            // gets the same bare text as 402 or 910.
            default:
                mensajeError = "Operación Denegada.";
                break;
        }

        return mensajeError;
    }
}
