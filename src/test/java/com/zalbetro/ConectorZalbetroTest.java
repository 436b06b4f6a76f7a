/*
 * Tests API version reporting and ConectorZalbetro.enviarTransaccion. The response must echo the
 * amount and reference and carry code "00". Its six-digit authorization must repeat for identical
 * requests and change when either field changes. Missing, non-numeric or non-positive amounts must
 * throw ZB0001 with a fixed message. Each Spanish method is checked against its English twin for
 * equal output.
 */
package com.zalbetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ConectorZalbetroTest {

	/**
	 * A HashMap is used because it can hold a null monto, which is how the missing-amount case is
	 * built; Map.of would reject null.
	 */
	private static Map<String, String> enviar(String monto, String referencia) throws ZalbetroException {
		Map<String, String> solicitud = new HashMap<>();
		solicitud.put("monto", monto);
		solicitud.put("referencia", referencia);
		Map<String, String> respuesta = new HashMap<>();
		ConectorZalbetro.enviarTransaccion(solicitud, respuesta);
		return respuesta;
	}

	@Test
	public void obtenerVersionDaLibreriaYVersion() {
		Map<String, String> respuesta = new HashMap<>();
		API.obtenerVersion(respuesta);
		assertTrue(respuesta.get("libreria").startsWith("ZalbetroPinpadSeguroDLL"));
		assertEquals("1.0.0", respuesta.get("version"));
		Map<String, String> result = new HashMap<>();
		API.getVersion(result);
		// getVersion must fill the map with exactly the same entries as obtenerVersion.
		assertEquals(respuesta, result);
	}

	@Test
	public void enviarTransaccionApruebaConAutorizacionDeLaSolicitud() throws ZalbetroException {
		Map<String, String> respuesta = enviar("150.00", "R-1");
		assertEquals("00", respuesta.get("codigoRespuesta"));
		assertEquals("150.00", respuesta.get("monto"));
		assertEquals("R-1", respuesta.get("referencia"));
		String autorizacion = respuesta.get("autorizacion");
		assertTrue(autorizacion.matches("\\d{6}"));
		Map<String, String> repetida = new HashMap<>();
		// The request is an immutable Map.of, so this call would fail if it wrote to the request.
		// Equal inputs must yield the same authorization.
		ConectorZalbetro.sendTransaction(Map.of("monto", "150.00", "referencia", "R-1"), repetida);
		assertEquals(autorizacion, repetida.get("autorizacion"));
		// Changing only the amount by one cent, or only the reference, must change the code, so
		// the authorization depends on both fields.
		assertNotEquals(autorizacion, enviar("150.01", "R-1").get("autorizacion"));
		assertNotEquals(autorizacion, enviar("150.00", "R-2").get("autorizacion"));
	}

	@Test
	public void enviarTransaccionRechazaMontoFaltanteNoNumericoONoPositivo() {
		// null stands for a missing key, "abc" and "1.2.3" for non-numeric text, and "0" for a
		// non-positive amount. All four must give the same code and message.
		for (String monto : new String[] { null, "abc", "1.2.3", "0" }) {
			ZalbetroException e = assertThrows(ZalbetroException.class, () -> enviar(monto, "R-1"));
			assertEquals("ZB0001", e.getCodigo());
			assertEquals("Monto invalido", e.getMessage());
		}
	}

}
