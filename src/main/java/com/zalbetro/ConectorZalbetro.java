package com.zalbetro;

import java.util.Map;

/**
 * Conector entre sistemas.
 *
 */
public class ConectorZalbetro extends Base {
	
	/**
	 * Envia una transaccion al sistemas Zalbetro
	 * @param solicitud Solicitud
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 *  
	 */
	public static void enviarTransaccion(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException {
		n_enviarTransaccion(solicitud, respuesta);
	}
	
	/**
	 * English-named alias of enviarTransaccion; delegates so both names keep a single path to the
	 * native call.
	 */
	public static void sendTransaction(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException {
		enviarTransaccion(solicitud, respuesta);
	}
	
	/**
	 * Implemented in the native library that Base loads before this class can be used.
	 */
	static native void n_enviarTransaccion(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException;

}
