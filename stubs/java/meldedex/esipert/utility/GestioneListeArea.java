/**
 * Stand-in for the eSipert list area that GestioneListeFiltri works on. It holds nothing here.
 */
package meldedex.esipert.utility;

public class GestioneListeArea {
}
