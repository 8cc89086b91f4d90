/**
 * Stand-in for the BH framework's module codes; MOBILE names the captions of this module (B8).
 */
package meldedex.bh.framework.server;

public class ModulesInfo {

	public static final String MOBILE = "B8";
}
