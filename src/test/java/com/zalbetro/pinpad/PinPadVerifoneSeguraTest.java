/*
 * Exercises the Vx810Segura lifecycle, with one check on Vx820Segura. Before each test the device
 * is initialized with its master key cancelled and an empty exception-BIN table, so the masking
 * and selector checks start from a known state. Open-transaction state is guarded by PP0002 and
 * uninitialized state by PP0001. Card reads mask the PAN unless its BIN is an exception.
 * Processing must agree with ConectorZalbetro, and the selector follows the loaded key. English
 * aliases are mixed in to show they behave like the Spanish methods.
 */
package com.zalbetro.pinpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.zalbetro.ConectorZalbetro;
import com.zalbetro.ZalbetroException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * Pruebas contra el sustituto de stubs/, con la tarjeta 4111111111111111=2912 presentada (pom.xml).
 */
public class PinPadVerifoneSeguraTest {

	private Vx810Segura pinpad;

	/**
	 * Pairs alternating arguments as key and value, so mapa("a","1","b","2") gives {a=1, b=2} and
	 * mapa() gives an empty map. An odd count makes claveValor[i + 1] run past the end.
	 */
	private static Map<String, String> mapa(String... claveValor) {
		Map<String, String> mapa = new HashMap<>();
		for (int i = 0; i < claveValor.length; i += 2) {
			mapa.put(claveValor[i], claveValor[i + 1]);
		}
		return mapa;
	}

	/**
	 * Fails unless the call throws ZalbetroException, then compares only its code, not its
	 * message.
	 */
	private static void assertCodigo(String codigo, ThrowingRunnable llamada) {
		assertEquals(codigo, assertThrows(ZalbetroException.class, llamada).getCodigo());
	}

	private Map<String, String> informacion() throws ZalbetroException {
		Map<String, String> respuesta = new HashMap<>();
		pinpad.obtenerInformacion(respuesta);
		return respuesta;
	}

	private String selector() throws ZalbetroException {
		Map<String, String> respuesta = new HashMap<>();
		pinpad.getSelector(respuesta);
		return respuesta.get("selector");
	}

	/**
	 * The order matters: initialize first, then clear any key and load an empty BIN list. An empty
	 * bines string is accepted, unlike a missing one.
	 */
	@Before
	public void inicializar() throws ZalbetroException {
		pinpad = new Vx810Segura();
		pinpad.inicializarDispositivo(mapa("puerto", "COM1"));
		pinpad.cancelarCargaLlave(mapa());
		pinpad.cargarBinesExcepcion(mapa("bines", ""));
	}

	@Test
	public void inicializaElModeloEnSuIdiomaConSusParametros() throws ZalbetroException {
		Map<String, String> informacion = informacion();
		assertEquals("VX810Segura", informacion.get("modelo"));
		assertEquals("ES", informacion.get("idioma"));
		assertEquals("BIENVENIDO", informacion.get("pantalla"));

		// The constructor's language picks the idle text, "EN" giving WELCOME and the default
		// giving ES and BIENVENIDO. parametros holds the initialization map as its toString.
		Vx820Segura vx820 = new Vx820Segura("EN");
		vx820.prepareDevice(mapa("puerto", "COM2"));
		Map<String, String> result = new HashMap<>();
		vx820.getInformation(result);
		assertEquals(mapa("modelo", "VX820Segura", "idioma", "EN", "parametros", "{puerto=COM2}",
				"pantalla", "WELCOME", "llaveMaestra", "NO CARGADA", "bines", ""), result);
	}

	@Test
	public void liberadoSoloSeInicializa() throws ZalbetroException {
		// After release even a second release throws PP0001, so initialization is the only call
		// that works.
		pinpad.liberarDispositivo();
		ZalbetroException e = assertThrows(ZalbetroException.class, () -> pinpad.desplegarTexto("HOLA"));
		assertEquals("PP0001", e.getCodigo());
		assertEquals("Dispositivo no inicializado", e.getMessage());
		assertCodigo("PP0001", () -> pinpad.releaseDevice());
		assertCodigo("PP0001", () -> pinpad.procesarTransaccion(mapa("monto", "1"), mapa()));
		assertCodigo("PP0001", () -> pinpad.cargarLlaveMaestra(mapa("llave", "0123")));
	}

	@Test
	public void despliegaTexto() throws ZalbetroException {
		pinpad.displayText("HOLA");
		assertEquals("HOLA", informacion().get("pantalla"));
		pinpad.desplegarTexto("ADIOS");
		assertEquals("ADIOS", informacion().get("pantalla"));
	}

	@Test
	public void iniciaYTerminaTransaccion() throws ZalbetroException {
		// Starting twice is allowed, but ending with no open transaction throws PP0002.
		pinpad.startTransaction();
		assertEquals("INSERTE O DESLICE TARJETA", informacion().get("pantalla"));
		pinpad.iniciarTransaccion();
		pinpad.terminarTransaccion();
		assertEquals("BIENVENIDO", informacion().get("pantalla"));
		assertCodigo("PP0002", () -> pinpad.endTransaction());
	}

	@Test
	public void leeTarjetaSoloEnTransaccion() throws ZalbetroException {
		// Reading with no open transaction throws PP0002. Any monto in the request is copied to
		// the output and the screen; without it the key is absent.
		assertCodigo("PP0002", () -> pinpad.leerTarjeta(mapa(), mapa()));
		pinpad.iniciarTransaccion();
		Map<String, String> tarjeta = new HashMap<>();
		pinpad.leerTarjeta(mapa("monto", "25.50"), tarjeta);
		// Masking keeps the first six and last four digits, so 4111111111111111 becomes
		// 411111******1111.
		assertEquals(mapa("tarjeta", "411111******1111", "vencimiento", "2912", "monto", "25.50"), tarjeta);
		assertEquals("LEYENDO TARJETA MONTO 25.50", informacion().get("pantalla"));
		Map<String, String> card = new HashMap<>();
		pinpad.readCard(mapa(), card);
		assertEquals(mapa("tarjeta", "411111******1111", "vencimiento", "2912"), card);
	}

	@Test
	public void leeTarjetaExConPanCompletoSoloParaBinDeExcepcion() throws ZalbetroException {
		pinpad.iniciarTransaccion();
		Map<String, String> tarjeta = new HashMap<>();
		pinpad.leerTarjetaEx(mapa("monto", "10.00"), tarjeta);
		assertEquals("411111******1111", tarjeta.get("pan"));
		assertEquals("10.00", tarjeta.get("monto"));

		// Once 411111 is an exception BIN, the card's first six digits match it and the extended
		// read returns the full PAN.
		pinpad.cargarBinesExcepcion(mapa("bines", "411111"));
		Map<String, String> card = new HashMap<>();
		pinpad.readCardEx(mapa("monto", "20.00"), card);
		assertEquals("4111111111111111", card.get("pan"));
		assertEquals("20.00", card.get("monto"));
		assertEquals("LEYENDO TARJETA MONTO 20.00", informacion().get("pantalla"));
	}

	@Test
	public void procesaTransaccionConElSistemaZalbetro() throws ZalbetroException {
		Map<String, String> venta = mapa("monto", "99.90", "referencia", "R-9");
		Map<String, String> resultado = new HashMap<>();
		// No transaction is opened first, so processing does not require one. The authorization
		// must equal the connector's for the same request, and an invalid amount surfaces the
		// connector's ZB0001.
		pinpad.processTransaction(venta, resultado);
		Map<String, String> zalbetro = new HashMap<>();
		ConectorZalbetro.enviarTransaccion(venta, zalbetro);
		assertEquals("00", resultado.get("codigoRespuesta"));
		assertEquals("411111******1111", resultado.get("tarjeta"));
		assertEquals(zalbetro.get("autorizacion"), resultado.get("autorizacion"));
		assertEquals("APROBADA MONTO 99.90 AUT " + zalbetro.get("autorizacion"), informacion().get("pantalla"));
		assertCodigo("ZB0001", () -> pinpad.procesarTransaccion(mapa("monto", "abc"), mapa()));
	}

	@Test
	public void notificaAprobadaODeclinadaSegunCodigoDeRespuesta() throws ZalbetroException {
		Map<String, String> solicitud = mapa("monto", "50.00");
		// Code "00" shows APROBADA and "05" shows DECLINADA. The amount comes from the request and
		// the authorization from the result.
		pinpad.notificarResultado(solicitud, mapa("codigoRespuesta", "00", "autorizacion", "123456"));
		assertEquals("APROBADA MONTO 50.00 AUT 123456", informacion().get("pantalla"));
		pinpad.notifyResult(solicitud, mapa("codigoRespuesta", "05", "autorizacion", "123456"));
		assertEquals("DECLINADA MONTO 50.00 AUT 123456", informacion().get("pantalla"));
	}

	@Test
	public void selectorIdentificaModeloYEstadoDeLlave() throws ZalbetroException {
		// Without a key the selector is the model plus "-SINLLAVE". With a key it keeps the model
		// prefix but changes, and both selector methods agree.
		assertEquals("VX810Segura-SINLLAVE", selector());
		pinpad.loadMasterKey(mapa("llave", "0123456789ABCDEF"));
		Map<String, String> respuesta = new HashMap<>();
		pinpad.obtenerSelector(respuesta);
		assertEquals(selector(), respuesta.get("selector"));
		assertEquals(0, selector().indexOf("VX810Segura-"));
		assertNotEquals("VX810Segura-SINLLAVE", selector());
	}

	@Test
	public void cargaLlaveMaestraSoloSiSeDa() throws ZalbetroException {
		// A missing llave throws PP0005. The key text must never appear in the device information.
		assertCodigo("PP0005", () -> pinpad.cargarLlaveMaestra(mapa()));
		pinpad.cargarLlaveMaestra(mapa("llave", "0123456789ABCDEF"));
		assertEquals("CARGADA", informacion().get("llaveMaestra"));
		assertFalse(informacion().toString().contains("0123456789ABCDEF"));
	}

	@Test
	public void actualizaLlaveMaestraSoloSiHayUnaCargada() throws ZalbetroException {
		// Updating with no key loaded throws PP0006. Switching keys changes the selector and
		// switching back restores it, so the selector follows the key value.
		assertCodigo("PP0006", () -> pinpad.actualizarLlaveMaestra(mapa("llave", "FEDCBA9876543210")));
		pinpad.cargarLlaveMaestra(mapa("llave", "0123456789ABCDEF"));
		String anterior = selector();
		pinpad.updateMasterKey(mapa("llave", "FEDCBA9876543210"));
		assertNotEquals(anterior, selector());
		pinpad.actualizarLlaveMaestra(mapa("llave", "0123456789ABCDEF"));
		assertEquals(anterior, selector());
	}

	@Test
	public void cancelarCargaDejaSinLlave() throws ZalbetroException {
		pinpad.cargarLlaveMaestra(mapa("llave", "0123456789ABCDEF"));
		pinpad.cancelLoadKey(mapa());
		assertEquals("NO CARGADA", informacion().get("llaveMaestra"));
		assertEquals("VX810Segura-SINLLAVE", selector());
	}

	@Test
	public void cargarBinesReemplazaLaTablaYRechazaBinesInvalidos() throws ZalbetroException {
		// Loading replaces the whole table. A five-digit BIN or a missing bines value rejects the
		// call with PP0007 and leaves the table as it was.
		pinpad.cargarBinesExcepcion(mapa("bines", "411111,550000"));
		pinpad.loadExceptionBins(mapa("bines", "601100"));
		assertEquals("601100", informacion().get("bines"));
		assertCodigo("PP0007", () -> pinpad.cargarBinesExcepcion(mapa("bines", "411111,12345")));
		assertCodigo("PP0007", () -> pinpad.cargarBinesExcepcion(mapa()));
		assertEquals("601100", informacion().get("bines"));
	}

	@Test
	public void actualizarBinesAgregaSinRepetir() throws ZalbetroException {
		pinpad.cargarBinesExcepcion(mapa("bines", "411111"));
		// Updating appends only unseen BINs in order and tolerates a space after a comma, so
		// "550000, 411111" adds just 550000. A non-digit BIN throws PP0007 without changing the
		// table.
		pinpad.updateExceptionBins(mapa("bines", "550000, 411111"));
		pinpad.actualizarBinesExcepcion(mapa("bines", "601100"));
		assertEquals("411111,550000,601100", informacion().get("bines"));
		assertCodigo("PP0007", () -> pinpad.actualizarBinesExcepcion(mapa("bines", "4111AB")));
		assertEquals("411111,550000,601100", informacion().get("bines"));
	}

}
