package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Interfaz con las operaciones o solicitudes para los dispositivos PinPad.
 *
 */
public interface PinPad {
	
	/**
	 * Inicializa el dispositivo PinPad y lo prepara para transacciones.
	 * @param parametros Parametros realacionados con el proceso de inicializacion
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void inicializarDispositivo(Map<String, String> parametros) throws ZalbetroException;

	/**
	 * English-named alias of inicializarDispositivo; Vx810Segura and Vx820Segura map both to the
	 * same device initialization.
	 */
	public void prepareDevice(Map<String, String> parameters) throws ZalbetroException;
	
	/**
	 * Libera el dispositivo PinPad para que pueda ser utilizado por otro proceso.
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void liberarDispositivo() throws ZalbetroException;

	/**
	 * English-named alias of liberarDispositivo, with the same release behavior.
	 */
	public void releaseDevice() throws ZalbetroException;
	
	/**
	 * Muestra el texto especificado en el dispositivo PinPad.
	 * @param texto Texto a mostrar en el dispositivo
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void desplegarTexto(String texto) throws ZalbetroException;

	/**
	 * English-named alias of desplegarTexto; text carries the same content as texto.
	 */
	public void displayText(String text) throws ZalbetroException;
	
	/**
	 * Indica que se inicia una nueva transaccion. El dispositivo PinPad debe prepararse para recibir datos del usuario.
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void iniciarTransaccion() throws ZalbetroException;

	/**
	 * English-named alias of iniciarTransaccion; call it before reading card data.
	 */
	public void startTransaction() throws ZalbetroException;
	
	/**
	 * Muestra resultados de transaccion en el dispositivo PinPad.
	 * @param solicitud Solicitud
	 * @param respuesta Respuesta
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void notificarResultado(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException;

	/**
	 * English-named alias of notificarResultado, taking the same solicitud and respuesta maps.
	 */
	public void notifyResult(Map<String, String> solicitud,
			Map<String, String> respuesta) throws ZalbetroException;
	
	/**
	 * Indica que la transaccion ha terminado. El dispositivo PinPad debe prepararse para una nueva transaccion.
	 * @throws ZalbetroException Lanzada cuando se genera un error durante la ejecución
	 */
	public void terminarTransaccion() throws ZalbetroException;

	/**
	 * English-named alias of terminarTransaccion; it closes what startTransaction opened.
	 */
	public void endTransaction() throws ZalbetroException;
}
