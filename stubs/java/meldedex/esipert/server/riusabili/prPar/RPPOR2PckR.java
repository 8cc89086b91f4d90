/**
 * Stand-in for the eSipert RPPOR2 service: only declared as a field type, never built or called.
 */
package meldedex.esipert.server.riusabili.prPar;

public class RPPOR2PckR {
}
