/**
 * Stand-in for the BH framework's base of a JBX class's documentation. It holds nothing here.
 */
package meldedex.bh.framework.server.jbu.doc;

public abstract class AbstractDoc {
}
