package meldedex.esipert.utility;

/**
 * Stand-in for the eSipert list area that GestioneListeFiltri works on. It holds nothing here.
 */
public class GestioneListeArea {
}
