/*
 * Holds the descriptive data of one CU document for a company and an employee: identifier,
 * production date, validity year, document name, codes, names and the company fiscal code. Each
 * field has a setter and getter that store and return the value exactly as given, with no checks
 * or conversion, so every object field accepts null.
 */
package meldedex.bh.b8.server.jbx;

import java.util.Date;

public class AppBeanCU {
	private String id;

    private Date dataProduzione;
    /**
     * A primitive int, so it reads 0 until set, never null.
     */
    private int annoValidita;
    /**
     * Defaults to "CU", so a bean built without calling setNomeDocumento still reports that name;
     * passing null to the setter replaces it with null.
     */
    private String nomeDocumento = "CU";
    private String cdaziend;
    private String cddipend;
    private String cddicefi;
    private String nomeCoDipEmploy;

    // nome azienda
    private String nameAzienda;
    // cod.fiscale dell'azienda
    private String cddicefiAziend;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Keeps the caller's Date object itself, not a copy, so later changes to that object show
     * through getDataProduzione.
     */
    public void setDataProduzione(Date dataProduzione) {
        this.dataProduzione = dataProduzione;
    }

    public Date getDataProduzione() {
        return dataProduzione;
    }

    public void setAnnoValidita(int annoValidita) {
        this.annoValidita = annoValidita;
    }

    public int getAnnoValidita() {
        return annoValidita;
    }

    public void setNomeDocumento(String nomeDocumento) {
        this.nomeDocumento = nomeDocumento;
    }

    public String getNomeDocumento() {
        return nomeDocumento;
    }

    public void setCdaziend(String cdaziend) {
        this.cdaziend = cdaziend;
    }

    public String getCdaziend() {
        return cdaziend;
    }

    public void setCddipend(String cddipend) {
        this.cddipend = cddipend;
    }

    public String getCddipend() {
        return cddipend;
    }

    public void setCddicefi(String cddicefi) {
        this.cddicefi = cddicefi;
    }

    public String getCddicefi() {
        return cddicefi;
    }

    public void setNomeCoDipEmploy(String nomeCoDipEmploy) {
        this.nomeCoDipEmploy = nomeCoDipEmploy;
    }

    public String getNomeCoDipEmploy() {
        return nomeCoDipEmploy;
    }

    public void setNameAzienda(String nameAzienda) {
        this.nameAzienda = nameAzienda;
    }

    public String getNameAzienda() {
        return nameAzienda;
    }

    public void setCddicefiAziend(String cddicefiAziend) {
        this.cddicefiAziend = cddicefiAziend;
    }

    public String getCddicefiAziend() {
        return cddicefiAziend;
    }
}
