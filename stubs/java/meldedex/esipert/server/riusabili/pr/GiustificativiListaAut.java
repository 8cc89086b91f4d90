package meldedex.esipert.server.riusabili.pr;

/**
 * Stand-in for one request of the eSipert list of absence requests to authorize. The
 * notifications' JBX only declares a field of this type.
 */
public class GiustificativiListaAut {
}
