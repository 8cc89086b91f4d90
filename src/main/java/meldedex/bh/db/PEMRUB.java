/*
 * Declares the PEMRUB entity's columns as shared static constants, grouped into sections by the
 * comments below. Each name carries the "PEMRUB." prefix except FK_IDDIPEND. The three MtKeyName
 * keys are collected in _MTREF_KEY_UNIQUE, and _MTREF and ENTITY_NAME supply a shared instance and
 * the entity's name.
 */
package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

public class PEMRUB extends AbstractDB {

	/**
	 * campi di chiave e di collegamento
	 */
	public static MtKeyName K01_IDDIPEND = new MtKeyName("PEMRUB.IDDIPEND");

	public static MtKeyName K02_CDAZIEND = new MtKeyName("PEMRUB.CDAZIEND");

	public static MtKeyName K03_CDDIPEND = new MtKeyName("PEMRUB.CDDIPEND");

	
	/**
	 * Unlike the other constants, this name has no "PEMRUB." prefix and is left out of
	 * _MTREF_KEY_UNIQUE. It names the bare IDDIPEND column, while K01_IDDIPEND holds the prefixed
	 * form.
	 */
	public static MtKeyName FK_IDDIPEND = new MtKeyName("IDDIPEND");
	

	/**
	 * anagrafica sintetica dipendente
	 */
	
	public static MtName ANNOMEDP = new MtName("PEMRUB.ANNOMEDP");

	public static MtName ANCOGNDP = new MtName("PEMRUB.ANCOGNDP");

	// DIPARTIMENTO DI LAVORO E INDIRIZZI DI CONTATTO
	//-------------------------------------------------------------
	
	
	public static MtName ANCCOSTO = new MtName("PEMRUB.ANCCOSTO");

	public static MtName ANMANSIO = new MtName("PEMRUB.ANMANSIO");

	// email dipendente
	//-------------------------------------------------------------
	public static MtName LBEMAILX = new MtName("PEMRUB.LBEMAILX");

	public static MtName ANEMAILX = new MtName("PEMRUB.ANEMAILX");

	// indirizzo dipendente
	//-------------------------------------------------------------
	public static MtName ANSEDEXX = new MtName("PEMRUB.ANSEDEXX");

	/**
	 * The LB and AN constants come in pairs in this block and in the phone block below, for
	 * example LBINDIRI with ANINDIRI and LBTELEF2 with ANTELEF2.
	 */
	public static MtName LBINDIRI = new MtName("PEMRUB.LBINDIRI");

	public static MtName ANINDIRI = new MtName("PEMRUB.ANINDIRI");

	public static MtName ANCITTAX = new MtName("PEMRUB.ANCITTAX");

	public static MtName ANCAPXXX = new MtName("PEMRUB.ANCAPXXX");

	// telefoni dipendente
	//-------------------------------------------------------------
	public static MtName LBTELEF1 = new MtName("PEMRUB.LBTELEF1");

	public static MtName ANTELEF1 = new MtName("PEMRUB.ANTELEF1");

	public static MtName LBTELEF2 = new MtName("PEMRUB.LBTELEF2");

	public static MtName ANTELEF2 = new MtName("PEMRUB.ANTELEF2");

	// manager diretto
	//-------------------------------------------------------------
	public static MtName IDMANAGE = new MtName("PEMRUB.IDMANAGE");

	public static MtName ANCOGNMG = new MtName("PEMRUB.ANCOGNMG");

	public static MtName ANNOMEMG = new MtName("PEMRUB.ANNOMEMG");

	public static MtName CLDATCES = new MtName("PEMRUB.CLDATCES");
	public static MtName FLESCCES = new MtName("PEMRUB.FLESCCES");
	
	// informazioni sulle attività di "filtro azienda" 
	//--------------------------------------------------------------------
	public static MtName FLFILTAZ = new MtName("PEMRUB.FLFILTAZ");

	/**
	 * Because static fields initialize in textual order, every name constant is set when this
	 * instance is constructed, but ENTITY_NAME and _MTREF_KEY_UNIQUE below are still null. Moving
	 * this line changes what the constructor can see.
	 */
	public static AbstractDB _MTREF = new PEMRUB();

	public static EntityName ENTITY_NAME = new EntityName("PEMRUB");

	/**
	 * The order follows the K prefixes, K01 to K03, which is also their declaration order.
	 */
	public static MtKeyName[] _MTREF_KEY_UNIQUE = { K01_IDDIPEND, K02_CDAZIEND, K03_CDDIPEND };

}
