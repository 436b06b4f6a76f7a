package com.zalbetro;

import java.util.Map;

/**
 * Publica metodos de la Api.
 *
 */
public class API extends Base {
	
	/**
	 * Obtiene detalles de la Api de SDK de Zalbetro
	 * @param respuesta Respuesta
	 */
	public static void obtenerVersion(Map<String, String> respuesta) {
		n_obtenerVersion(respuesta);
	}
	
	/**
	 * English-named alias; delegates to obtenerVersion so both names share one native call.
	 */
	public static void getVersion(Map<String, String> result) {
		obtenerVersion(result);
	}
	
	static native void n_obtenerVersion(Map<String, String> respuesta);
	
}
