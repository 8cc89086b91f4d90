package meldedex.esipert.server.riusabili.prPar;

/**
 * Stand-in for the eSipert RPPOR2 service: only declared as a field type, never built or called.
 */
public class RPPOR2PckR {
}
