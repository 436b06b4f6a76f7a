/*
 * Sustituto (stand-in) de la libreria nativa del fabricante ZalbetroPinpadSeguroDLL, del PinPad
 * Verifone seguro (VX810 / VX820) y del sistema Zalbetro, que aqui no se pueden tener. No maneja
 * ningun dispositivo: guarda en memoria el estado de un PinPad conectado a esta maquina y calcula
 * cada respuesta a partir de lo que recibe. La tarjeta presentada se lee de la variable de entorno
 * ZALBETRO_TARJETA, como la guarda la pista 2 (PAN=AAMM, p. ej. 4111111111111111=2912).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define LARGO 256
#define MAX_BINES 64
#define DIGITOS "0123456789"
#define PINPAD(clase, metodo) JNIEXPORT void JNICALL Java_com_zalbetro_pinpad_##clase##_n_1##metodo

static char idioma[3] = "ES";
static char modelo[32];
static char parametrosInicio[LARGO];
static char pantalla[LARGO];
static char llave[LARGO];
static char bines[MAX_BINES][7];
static int numBines = 0;
static int inicializado = 0, enTransaccion = 0;

/* Mensajes del dispositivo: espanol, ingles */
enum { REPOSO, PIDE_TARJETA, LEYENDO, APROBADA, DECLINADA, MONTO, AUTORIZACION };
static const char *mensajes[][2] = {
	{"BIENVENIDO", "WELCOME"},
	{"INSERTE O DESLICE TARJETA", "INSERT OR SWIPE CARD"},
	{"LEYENDO TARJETA", "READING CARD"},
	{"APROBADA", "APPROVED"},
	{"DECLINADA", "DECLINED"},
	{"MONTO", "AMOUNT"},
	{"AUT", "AUTH"},
};

static const char *mensaje(int m) {
	return mensajes[m][strcmp(idioma, "EN") == 0];
}

/* Lanza ZalbetroException con el formato que lee su constructor: "E" + codigo + " - " + texto */
static int lanzar(JNIEnv *env, const char *codigo, const char *texto) {
	char msg[LARGO];
	snprintf(msg, sizeof msg, "E%.6s - %s", codigo, texto);
	(*env)->ThrowNew(env, (*env)->FindClass(env, "com/zalbetro/ZalbetroException"), msg);
	return 0;
}

static void copiar(JNIEnv *env, jstring texto, char *buf, size_t n) {
	const char *c = (*env)->GetStringUTFChars(env, texto, NULL);
	snprintf(buf, n, "%s", c);
	(*env)->ReleaseStringUTFChars(env, texto, c);
}

/* Copia mapa.get(clave) en buf; devuelve 0 si la clave no esta. */
static int obtener(JNIEnv *env, jobject mapa, const char *clave, char *buf, size_t n) {
	jclass cls = (*env)->FindClass(env, "java/util/Map");
	jmethodID get = (*env)->GetMethodID(env, cls, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
	jstring valor = (*env)->CallObjectMethod(env, mapa, get, (*env)->NewStringUTF(env, clave));
	if (valor == NULL) return 0;
	copiar(env, valor, buf, n);
	return 1;
}

static void poner(JNIEnv *env, jobject mapa, const char *clave, const char *valor) {
	jclass cls = (*env)->FindClass(env, "java/util/Map");
	jmethodID put = (*env)->GetMethodID(env, cls, "put",
			"(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
	(*env)->CallObjectMethod(env, mapa, put, (*env)->NewStringUTF(env, clave),
			(*env)->NewStringUTF(env, valor));
}

/* Huella FNV-1a de 32 bits */
static unsigned long huella(const char *s) {
	unsigned long h = 2166136261UL;
	while (*s) h = ((h ^ (unsigned char) *s++) * 16777619UL) & 0xFFFFFFFFUL;
	return h;
}

/* Hay llave maestra mientras llave no este vacia (guardarLlave no acepta una vacia). */
static int conLlave(void) {
	return llave[0] != '\0';
}

static int listo(JNIEnv *env) {
	return inicializado || lanzar(env, "PP0001", "Dispositivo no inicializado");
}

static int listoEnTransaccion(JNIEnv *env) {
	return listo(env) && (enTransaccion || lanzar(env, "PP0002", "No hay transaccion iniciada"));
}

static void mostrarResultado(int aprobada, const char *monto, const char *autorizacion) {
	snprintf(pantalla, sizeof pantalla, "%s %s %s %s %s", mensaje(aprobada ? APROBADA : DECLINADA),
			mensaje(MONTO), monto, mensaje(AUTORIZACION), autorizacion);
}

/* Sistema Zalbetro: valida el monto y aprueba con una autorizacion calculada de la solicitud. */
static int autorizar(JNIEnv *env, jobject solicitud, jobject respuesta, char *monto, char *autorizacion) {
	char referencia[LARGO] = "", datos[2 * LARGO], *fin;
	if (!obtener(env, solicitud, "monto", monto, 64) || monto[strspn(monto, DIGITOS ".")] != '\0'
			|| strtod(monto, &fin) <= 0 || *fin != '\0') {
		return lanzar(env, "ZB0001", "Monto invalido");
	}
	obtener(env, solicitud, "referencia", referencia, sizeof referencia);
	snprintf(datos, sizeof datos, "%s|%s", monto, referencia);
	snprintf(autorizacion, 7, "%06lu", huella(datos) % 1000000);
	poner(env, respuesta, "codigoRespuesta", "00");
	poner(env, respuesta, "autorizacion", autorizacion);
	poner(env, respuesta, "monto", monto);
	poner(env, respuesta, "referencia", referencia);
	return 1;
}

static int buscarBin(char tabla[][7], int n, const char *pan) {
	for (int i = 0; i < n; i++) {
		if (strncmp(tabla[i], pan, 6) == 0) return 1;
	}
	return 0;
}

/* Lee la tarjeta presentada en pan y mascara, y llena respuesta con ella y el monto a mostrar. */
static int leer(JNIEnv *env, jobject parametros, jobject respuesta, char *pan, char *mascara) {
	const char *pista = getenv("ZALBETRO_TARJETA"), *igual;
	char vencimiento[5], monto[64];
	size_t largo;
	if (pista == NULL || *pista == '\0') return lanzar(env, "PP0003", "No se presento tarjeta");
	igual = strchr(pista, '=');
	largo = igual ? (size_t) (igual - pista) : 0;
	if (largo < 12 || largo > 19 || strspn(pista, DIGITOS) != largo || strspn(igual + 1, DIGITOS) < 4) {
		return lanzar(env, "PP0004", "Tarjeta ilegible");
	}
	snprintf(pan, 20, "%.*s", (int) largo, pista);
	snprintf(mascara, 20, "%.6s%.*s%s", pan, (int) largo - 10, "*********", pan + largo - 4);
	snprintf(vencimiento, sizeof vencimiento, "%s", igual + 1);
	poner(env, respuesta, "tarjeta", mascara);
	poner(env, respuesta, "vencimiento", vencimiento);
	snprintf(pantalla, sizeof pantalla, "%s", mensaje(LEYENDO));
	if (obtener(env, parametros, "monto", monto, sizeof monto)) {
		poner(env, respuesta, "monto", monto);
		snprintf(pantalla, sizeof pantalla, "%s %s %s", mensaje(LEYENDO), mensaje(MONTO), monto);
	}
	return 1;
}

/* Agrega a tabla (con n BINs) los de la lista "bines" de parametros sin repetir; da el total o -1. */
static int agregarBines(JNIEnv *env, jobject parametros, char tabla[][7], int n) {
	char lista[1024] = "";
	if (!obtener(env, parametros, "bines", lista, sizeof lista)) n = -1;
	for (char *bin = strtok(lista, ", "); n >= 0 && bin; bin = strtok(NULL, ", ")) {
		if (strlen(bin) != 6 || strspn(bin, DIGITOS) != 6) n = -1;
		else if (!buscarBin(tabla, n, bin)) n = n < MAX_BINES ? (strcpy(tabla[n], bin), n + 1) : -1;
	}
	if (n < 0) lanzar(env, "PP0007", "Tabla de bines invalida");
	return n;
}

/* Guarda en la tabla de bines los de parametros, desde la posicion desde (0 la reemplaza). */
static void guardarBines(JNIEnv *env, jobject parametros, int desde) {
	char tabla[MAX_BINES][7];
	int n;
	memcpy(tabla, bines, sizeof bines);
	if (listo(env) && (n = agregarBines(env, parametros, tabla, desde)) >= 0) {
		memcpy(bines, tabla, sizeof bines);
		numBines = n;
	}
}

static void guardarLlave(JNIEnv *env, jobject parametros) {
	char nueva[LARGO];
	if (!obtener(env, parametros, "llave", nueva, sizeof nueva) || nueva[0] == '\0') {
		lanzar(env, "PP0005", "Llave maestra no proporcionada");
	} else {
		memcpy(llave, nueva, sizeof llave);
	}
}

JNIEXPORT void JNICALL Java_com_zalbetro_API_n_1obtenerVersion(JNIEnv *env, jclass cls, jobject respuesta) {
	poner(env, respuesta, "libreria", "ZalbetroPinpadSeguroDLL (sustituto de stubs/)");
	poner(env, respuesta, "version", "1.0.0");
}

JNIEXPORT void JNICALL Java_com_zalbetro_ConectorZalbetro_n_1enviarTransaccion(JNIEnv *env, jclass cls,
		jobject solicitud, jobject respuesta) {
	char monto[64], autorizacion[7];
	autorizar(env, solicitud, respuesta, monto, autorizacion);
}

PINPAD(PinPadVerifone, seleccionarIdioma)(JNIEnv *env, jobject yo, jstring texto) {
	char elegido[8];
	copiar(env, texto, elegido, sizeof elegido);
	strcpy(idioma, strcmp(elegido, "EN") == 0 ? "EN" : "ES");
}

PINPAD(PinPadVerifone, inicializarDispositivo)(JNIEnv *env, jobject yo, jstring modeloDispositivo,
		jobject parametros) {
	jclass cls = (*env)->FindClass(env, "java/lang/Object");
	jmethodID toString = (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;");
	copiar(env, modeloDispositivo, modelo, sizeof modelo);
	copiar(env, (*env)->CallObjectMethod(env, parametros, toString), parametrosInicio, sizeof parametrosInicio);
	inicializado = 1;
	enTransaccion = 0;
	snprintf(pantalla, sizeof pantalla, "%s", mensaje(REPOSO));
}

PINPAD(PinPadVerifone, liberarDispositivo)(JNIEnv *env, jobject yo) {
	if (listo(env)) inicializado = enTransaccion = 0;
}

PINPAD(PinPadVerifone, desplegarTexto)(JNIEnv *env, jobject yo, jstring texto) {
	if (listo(env)) copiar(env, texto, pantalla, sizeof pantalla);
}

PINPAD(PinPadVerifone, iniciarTransaccion)(JNIEnv *env, jobject yo) {
	if (!listo(env)) return;
	enTransaccion = 1;
	snprintf(pantalla, sizeof pantalla, "%s", mensaje(PIDE_TARJETA));
}

PINPAD(PinPadVerifone, terminarTransaccion)(JNIEnv *env, jobject yo) {
	if (!listoEnTransaccion(env)) return;
	enTransaccion = 0;
	snprintf(pantalla, sizeof pantalla, "%s", mensaje(REPOSO));
}

PINPAD(PinPadVerifone, notificarResultado)(JNIEnv *env, jobject yo, jobject solicitud, jobject respuesta) {
	char codigo[8] = "", autorizacion[16] = "", monto[64] = "";
	if (!listo(env)) return;
	obtener(env, respuesta, "codigoRespuesta", codigo, sizeof codigo);
	obtener(env, respuesta, "autorizacion", autorizacion, sizeof autorizacion);
	obtener(env, solicitud, "monto", monto, sizeof monto);
	mostrarResultado(strcmp(codigo, "00") == 0, monto, autorizacion);
}

PINPAD(PinPadVerifoneUni, procesarTransaccion)(JNIEnv *env, jobject yo, jobject parametros, jobject respuesta) {
	char pan[20], mascara[20], monto[64], autorizacion[7];
	if (listo(env) && leer(env, parametros, respuesta, pan, mascara)
			&& autorizar(env, parametros, respuesta, monto, autorizacion)) {
		mostrarResultado(1, monto, autorizacion);
	}
}

PINPAD(PinPadVerifoneUni, leerTarjeta)(JNIEnv *env, jobject yo, jobject parametros, jobject respuesta) {
	char pan[20], mascara[20];
	if (listoEnTransaccion(env)) leer(env, parametros, respuesta, pan, mascara);
}

PINPAD(PinPadVerifoneUni, leerTarjetaEx)(JNIEnv *env, jobject yo, jobject parametros, jobject tarjeta) {
	char pan[20], mascara[20];
	if (listoEnTransaccion(env) && leer(env, parametros, tarjeta, pan, mascara)) {
		poner(env, tarjeta, "pan", buscarBin(bines, numBines, pan) ? pan : mascara);
	}
}

PINPAD(PinPadVerifoneSeguraUni, obtenerInformacion)(JNIEnv *env, jobject yo, jobject respuesta) {
	char tabla[MAX_BINES * 7 + 1] = "";
	if (!listo(env)) return;
	for (int i = 0; i < numBines; i++) {
		strcat(strcat(tabla, i ? "," : ""), bines[i]);
	}
	poner(env, respuesta, "modelo", modelo);
	poner(env, respuesta, "idioma", idioma);
	poner(env, respuesta, "parametros", parametrosInicio);
	poner(env, respuesta, "pantalla", pantalla);
	poner(env, respuesta, "llaveMaestra", conLlave() ? "CARGADA" : "NO CARGADA");
	poner(env, respuesta, "bines", tabla);
}

PINPAD(PinPadVerifoneSeguraUni, obtenerSelector)(JNIEnv *env, jobject yo, jobject respuesta) {
	char selector[64];
	if (!listo(env)) return;
	if (conLlave()) snprintf(selector, sizeof selector, "%s-%08lX", modelo, huella(llave));
	else snprintf(selector, sizeof selector, "%s-SINLLAVE", modelo);
	poner(env, respuesta, "selector", selector);
}

PINPAD(PinPadVerifoneSeguraUni, cargarLlaveMaestra)(JNIEnv *env, jobject yo, jobject parametros) {
	if (listo(env)) guardarLlave(env, parametros);
}

PINPAD(PinPadVerifoneSeguraUni, actualizarLlaveMaestra)(JNIEnv *env, jobject yo, jobject parametros) {
	if (listo(env) && (conLlave() || lanzar(env, "PP0006", "No hay llave maestra cargada"))) {
		guardarLlave(env, parametros);
	}
}

PINPAD(PinPadVerifoneSeguraUni, cancelarCargaLlave)(JNIEnv *env, jobject yo, jobject parametros) {
	if (!listo(env)) return;
	memset(llave, 0, sizeof llave);
}

PINPAD(PinPadVerifoneSeguraUni, cargarBinesExcepcion)(JNIEnv *env, jobject yo, jobject parametros) {
	guardarBines(env, parametros, 0);
}

PINPAD(PinPadVerifoneSeguraUni, actualizarBinesExcepcion)(JNIEnv *env, jobject yo, jobject parametros) {
	guardarBines(env, parametros, numBines);
}
