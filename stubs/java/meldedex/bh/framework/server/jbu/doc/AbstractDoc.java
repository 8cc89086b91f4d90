package meldedex.bh.framework.server.jbu.doc;

/**
 * Stand-in for the BH framework's base of a JBX class's documentation. It holds nothing here.
 */
public abstract class AbstractDoc {
}
