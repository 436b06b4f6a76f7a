package com.zalbetro;

/**
 * Excepcion generada por un codigo de error.
 *
 */
public class ZalbetroException extends Exception {
	
	private static final long serialVersionUID = 8294205810798508207L;

	protected String codigo;
	
	
	/**
	 * Characters 1 to 6 become the code and index 10 onward the message; under 10 characters
	 * throws StringIndexOutOfBoundsException.
	 */
	public ZalbetroException(String mensaje) {
		super(mensaje.substring(10));
		this.codigo = mensaje.substring(1, 7);
	}
	
	
	/**
	 * Obtiene el codigo de error que provoco la excepcion.
	 * @return Codigo de error
	 */
	public String getCodigo() {
		return this.codigo;
	}
	
}
