/*
 * Adds the secure-device and key operations on top of the unified Verifone class, each again a
 * thin forward to a native method shared by its Spanish and English names. Its static initializer
 * loads the native library when the class is initialized, and Base triggers that by calling
 * obtenerLibreria, so loading happens before Base's subclasses run. Results and errors come back
 * from native code through the maps and ZalbetroException.
 */
package com.zalbetro.pinpad;

import com.zalbetro.ZalbetroException;

import java.util.Map;

/**
 * Operaciones o solicitudes para los dispositivos PinPad seguros UNI Verifone
 *
 */
public abstract class PinPadVerifoneSeguraUni extends PinPadVerifoneUni implements PinPadSeguraUni {
	
	/**
	 * Library name without platform prefix or suffix; System.loadLibrary maps it to the platform
	 * file name.
	 */
	private static final String libreria = "ZalbetroPinpadSeguroDLL";
	
	static {
		// Throws UnsatisfiedLinkError if the library is not found on java.library.path; Base
		// catches that and raises its own Error instead.
		System.loadLibrary(libreria);
	}
	
	/**
	 * Calling this forces class initialization, and so the load above; a normal return means the
	 * load succeeded, and Base only checks the result for non-null.
	 */
	public static String obtenerLibreria() {
		return libreria;
	}
	
	PinPadVerifoneSeguraUni(String idioma) {
		super(idioma);
	}
	
	public void obtenerInformacion(Map<String, String> respuesta) throws ZalbetroException {
		n_obtenerInformacion(respuesta);
	}
	
	public void obtenerSelector(Map<String, String> respuesta) throws ZalbetroException {
		n_obtenerSelector(respuesta);
	}
	
	public void cancelarCargaLlave(Map<String, String> parametros) throws ZalbetroException {
		n_cancelarCargaLlave(parametros);
	}
	
	public void cargarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException {
		n_cargarBinesExcepcion(parametros);
	}
	
	public void cargarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException {
		n_cargarLlaveMaestra(parametros);
	}
	
	public void actualizarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException {
		n_actualizarLlaveMaestra(parametros);
	}
	
	public void actualizarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException {
		n_actualizarBinesExcepcion(parametros);
	}
	
	public void getInformation(Map<String, String> respuesta) throws ZalbetroException {
		n_obtenerInformacion(respuesta);
	}

	public void getSelector(Map<String, String> respuesta) throws ZalbetroException {
		n_obtenerSelector(respuesta);
	}
	
	public void cancelLoadKey(Map<String, String> parametros) throws ZalbetroException {
		n_cancelarCargaLlave(parametros);
	}
	
	public void loadExceptionBins(Map<String, String> parametros) throws ZalbetroException {
		n_cargarBinesExcepcion(parametros);
	}

	public void loadMasterKey(Map<String, String> parametros) throws ZalbetroException {
		n_cargarLlaveMaestra(parametros);
	}
	
	public void updateMasterKey(Map<String, String> parametros) throws ZalbetroException {
		n_actualizarLlaveMaestra(parametros);
	}

	public void updateExceptionBins(Map<String, String> parametros) throws ZalbetroException {
		n_actualizarBinesExcepcion(parametros);
	}
	
	/**
	 * Each native here backs two public methods; for example, getSelector and obtenerSelector both
	 * reach n_obtenerSelector.
	 */
	native void n_obtenerInformacion(Map<String, String> respuesta) throws ZalbetroException;
	
	native void n_obtenerSelector(Map<String, String> respuesta) throws ZalbetroException;
	
	native void n_cargarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException;
	
	native void n_cancelarCargaLlave(Map<String, String> parametros) throws ZalbetroException;
	
	native void n_actualizarLlaveMaestra(Map<String, String> parametros) throws ZalbetroException;
	
	native void n_cargarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException;
	
	native void n_actualizarBinesExcepcion(Map<String, String> parametros) throws ZalbetroException;

}
